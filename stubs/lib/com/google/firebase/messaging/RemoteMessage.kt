/*
 * Stand-in for firebase-messaging's RemoteMessage (no registry here serves the Firebase SDK):
 * a push message's data keys and its optional notification part.
 */
package com.google.firebase.messaging

/**
 * This stub is built from a map and a notification, while the SDK's constructor takes a Bundle.
 */
class RemoteMessage(
    val data: Map<String, String> = emptyMap(),
    val notification: Notification? = null,
) {
    class Notification(val title: String?, val body: String?)
}
