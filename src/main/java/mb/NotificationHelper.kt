/*
 * Notifications are posted through a NotificationManager saved by createChannel, which must run
 * first. Until then manager is null and showNotification drops every notification. The channel is
 * created only on API 26 (O) and later.
 */
package mb

import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build
import androidx.core.app.NotificationCompat
import com.evrevia.sgraffito.R

/** Posts the app's push messages as notifications on the "channel_id" channel. */
object NotificationHelper {
    private const val CHANNEL_ID = "channel_id"
    private var manager: NotificationManager? = null
    private var nextId = 0

    /** Creates the channel (a no-op once it exists) and keeps the manager that posts the notifications. */
    fun createChannel(notificationManager: NotificationManager) {
        manager = notificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, "Messages", NotificationManager.IMPORTANCE_DEFAULT)
            )
        }
    }

    fun showNotification(builder: NotificationCompat.Builder, title: String, body: String) {
        val notification = builder.setSmallIcon(R.drawable.ic_notification)
            .setContentTitle(title)
            .setContentText(body)
            .setAutoCancel(true)
            .build()
        // Each post gets a new id, so none replaces an earlier one in this process; the counter
        // starts again at 0 in a new process.
        manager?.notify(nextId++, notification)
    }
}
