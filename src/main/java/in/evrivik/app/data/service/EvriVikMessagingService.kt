/*
 * Turns incoming Firebase Cloud Messaging pushes into system notifications. onMessageReceived
 * works out a title and body and passes them to showNotification. showNotification registers a
 * high-importance channel, builds a tap intent that opens EvriVikActivity, and posts the
 * notification. onNewToken only defers to the superclass.
 */
package `in`.evrivik.app.data.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent

import androidx.core.app.NotificationCompat

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import `in`.evrivik.app.presentation.EvriVikActivity

class EvriVikMessagingService : FirebaseMessagingService() {

    override fun onNewToken(token: String) {
        super.onNewToken(token)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        
        // Each text falls back from the notification payload to the matching data map key, then to
        // a constant, so data-only messages still show text.
        val title = remoteMessage.notification?.title ?: remoteMessage.data["title"] ?: "evrivik Trade Alert"
        val body = remoteMessage.notification?.body ?: remoteMessage.data["body"] ?: "New update in paper trading fund"

        showNotification(title, body)
    }

    private fun showNotification(title: String, body: String) {
        val channelId = "evrivik_trades"
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Setup Notification Channel for API 26+
        val channel = NotificationChannel(
            channelId,
            "Trade & Market Alerts",
            NotificationManager.IMPORTANCE_HIGH
        )
        // Creating a channel whose id already exists is allowed, so doing this on every message
        // does not duplicate channels.
        notificationManager.createNotificationChannel(channel)

        val intent = Intent(this, EvriVikActivity::class.java)
        
        val pendingIntent = PendingIntent.getActivity(
            this,
            0,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val notification = NotificationCompat.Builder(this, channelId)
            .setSmallIcon(android.R.drawable.ic_dialog_info) // fallback tray icon
            .setContentTitle(title)
            .setContentText(body)
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)
            .build()

        // The id is the current time truncated to Int, so successive messages usually post
        // separate entries instead of replacing one.
        notificationManager.notify(System.currentTimeMillis().toInt(), notification)
    }
}
