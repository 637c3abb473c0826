/*
 * Because invoke suspends, the location permission request runs before the notification request.
 * The notification request is skipped when API.isPushNotificationEnable() is 1.
 */
package callbacks

import app.galbevio.android.network.API
import com.onesignal.OneSignal
import kotlinx.coroutines.CoroutineScope

/**
 * Asks for location permission, then for notification permission unless push is already enabled.
 */
class PushPermissionCoroutine : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(coroutineScope: CoroutineScope) {
        OneSignal.Location.requestPermission()
        if (API.isPushNotificationEnable != 1) {
            // true is passed as fallbackToSettings, so a refused prompt can point to system
            // settings.
            OneSignal.Notifications.requestPermission(true)
        }
    }
}
