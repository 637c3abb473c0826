/*
 * A push notification click (NotificationClickHandler, as OneSignal calls it) opens in HomeActivity
 * the screen that the notification's additional data names.
 */
package app.galbevio.android

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.galbevio.android.ui.activities.HomeActivity
import callbacks.NotificationClickHandler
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
        Screens.startWithDefaultData(ApplicationProvider.getApplicationContext<Application>())
        // The web screen shows its page to a signed-in user only (guest mode is off).
        Screens.logIn(ApplicationProvider.getApplicationContext())
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        assertTrue(Screens.settle { activity.currentFragment()?.isAdded == true })
        val data = JSONObject().put("item_type", "web").put("item_name", "Sale").put("item_url", "https://store.example.com/sale")
        NotificationClickHandler(activity).onClick(click(data))
        assertTrue(Screens.settle { activity.currentFragment() is CustomWebFragment })
        assertEquals("https://store.example.com/sale", activity.currentFragment()!!.requireArguments().getString("url"))
    }
}
