/*
 * Turns each incoming Firebase push message into a local notification, reading the title and body
 * from the message's data map.
 */
package com.evrevia.sgraffito.core

import android.app.NotificationManager
import android.content.Context
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import mb.NotificationHelper

class SgraffitoFirebaseMessagingService : FirebaseMessagingService() {

    /**
     * fetchNotificationManager returns a lambda, which lazy runs on first access. This means
     * baseContext is read only when a message arrives, not when the service is constructed.
     */
    private val notificationManager: NotificationManager by lazy(fetchNotificationManager())

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        remoteMessage.data.let {
            NotificationHelper.createChannel(notificationManager)
            val notificationBuilder = NotificationCompat.Builder(baseContext, "channel_id")
            // Missing keys fall back to empty strings. The channel is created again for every
            // message before the notification is shown.
            val title = it["title"] ?: ""
            val body = it["body"] ?: ""
            NotificationHelper.showNotification(notificationBuilder, title, body)
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
    }

    private fun fetchNotificationManager() = {
        baseContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }

    companion object
}
