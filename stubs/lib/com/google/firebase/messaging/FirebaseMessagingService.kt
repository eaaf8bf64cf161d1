/*
 * Stand-in for firebase-messaging's FirebaseMessagingService (push needs Google Play services,
 * which no host here has): a Service that turns a MESSAGING_EVENT intent into a RemoteMessage
 * and hands it to onMessageReceived. String extras become the data map; "gcm.notification.title"
 * and "gcm.notification.body" the notification part.
 */
package com.google.firebase.messaging

import android.app.Service
import android.content.Intent
import android.os.IBinder

abstract class FirebaseMessagingService : Service() {

    /**
     * This stub never calls it, while the SDK calls it whenever a new registration token is
     * issued.
     */
    open fun onNewToken(token: String) {}

    open fun onMessageReceived(remoteMessage: RemoteMessage) {}

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val extras = intent?.extras
        if (intent?.action == "com.google.firebase.MESSAGING_EVENT" && extras != null) {
            val data = extras.keySet().mapNotNull { k -> extras.getString(k)?.let { k to it } }.toMap()
            val title = data["gcm.notification.title"]
            val body = data["gcm.notification.body"]
            val notification = if (title != null || body != null) RemoteMessage.Notification(title, body) else null
            onMessageReceived(RemoteMessage(data.filterKeys { !it.startsWith("gcm.") }, notification))
        }
        stopSelf(startId)
        return START_NOT_STICKY
    }
}
