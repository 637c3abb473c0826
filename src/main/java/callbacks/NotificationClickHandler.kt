/*
 * Turns a OneSignal notification click into a HomeActivity call: the notification's additionalData
 * is written out as JSON text and parsed with Gson into a NotificationHandler.
 */
package callbacks

import app.galbevio.android.network.models.notifications.NotificationHandler
import app.galbevio.android.ui.activities.HomeActivity
import com.google.gson.Gson
import com.onesignal.notifications.INotificationClickEvent
import com.onesignal.notifications.INotificationClickListener

class NotificationClickHandler(activity: HomeActivity) : INotificationClickListener {

    val activity = activity
    override fun onClick(event: INotificationClickEvent) {
        val gson = Gson()
        val notificationHandler = gson.fromJson(event.notification.additionalData.toString(), NotificationHandler::class.java)
        // !! throws NullPointerException if Gson yields null.
        activity.handleNotification(notificationHandler!!)
    }
}
