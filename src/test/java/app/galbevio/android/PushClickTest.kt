/*
 * A push notification click (NotificationClickHandler, as OneSignal calls it) opens in HomeActivity
 * the screen that the notification's additional data names; home asks for the notification
 * permission (PushPermissionCoroutine, through OneSignal's permission screen).
 */
package app.galbevio.android

import android.app.Application
import android.app.NotificationManager
import androidx.test.core.app.ApplicationProvider
import app.galbevio.android.ui.activities.HomeActivity
import callbacks.NotificationClickHandler
import com.onesignal.OneSignal
import com.onesignal.core.internal.application.IApplicationService
import com.onesignal.core.internal.application.impl.ApplicationService
import com.onesignal.notifications.INotification
import com.onesignal.notifications.INotificationClickEvent
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import productdetails.CustomWebFragment
import server.StubServer
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class PushClickTest {

    @After
    fun stopServer() = StubServer.stop()

    /** A click event whose notification carries [data] as its additional data. */
    private fun click(data: JSONObject): INotificationClickEvent {
        fun <T> fake(type: Class<T>, answer: (String) -> Any?): T =
            type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, _ -> answer(method.name) })
        val notification = fake(INotification::class.java) { if (it == "getAdditionalData") data else null }
        return fake(INotificationClickEvent::class.java) { if (it == "getNotification") notification else null }
    }

    @Test
    fun clickOpensTheScreenItsDataNames() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        Screens.startWithDefaultData(app)
        // Logged in: the web screen sends a signed-out user elsewhere (BaseFragment.ensureLoggedIn).
        Screens.logIn(app)
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        assertTrue(Screens.settle { activity.currentFragment()?.isAdded == true })
        val data = JSONObject().put("item_type", "web").put("item_name", "Sale").put("item_url", "https://store.example.com/sale")
        NotificationClickHandler(activity).onClick(click(data))
        assertTrue(Screens.settle { activity.currentFragment() is CustomWebFragment })
        assertEquals("https://store.example.com/sale", activity.currentFragment()!!.requireArguments().getString("url"))
    }

    @Test
    fun homeAsksForTheNotificationPermission() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        // OneSignal keeps the run's first application; it is given this test's one, as a process has one.
        (OneSignal.getService<IApplicationService>() as ApplicationService).start(app)
        Screens.startWithDefaultData(app)
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        assertTrue(Screens.settle { shadowOf(activity).peekNextStartedActivity() != null })
        val request = shadowOf(activity).nextStartedActivity
        assertEquals("com.onesignal.core.activities.PermissionsActivity", request.component!!.className)
        assertEquals("android.permission.POST_NOTIFICATIONS", request.getStringExtra("INTENT_EXTRA_ANDROID_PERMISSION_STRING"))
    }
}
