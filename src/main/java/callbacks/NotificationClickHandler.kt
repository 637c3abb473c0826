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

class NotificationClickHandler(val activity: HomeActivity) : INotificationClickListener {

    override fun onClick(event: INotificationClickEvent) {
        val notificationHandler = Gson().fromJson(event.notification.additionalData.toString(), NotificationHandler::class.java)
        // !! throws NullPointerException if Gson yields null.
        activity.handleNotification(notificationHandler!!)
    }
}
