/*
 * The home screen: HomeActivity shows HomeFragment in its container.
 */
package app.galbevio.android

import app.galbevio.android.ui.activities.HomeActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import productdetails.HomeFragment
import server.StubServer

@RunWith(RobolectricTestRunner::class)
class HomeScreenTest {

    @After
    fun stopServer() = StubServer.stop()

    @Test
    fun homeActivityShowsTheHomeScreen() {
        Screens.startServer()
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        Screens.settle(2000) { false }
        assertTrue(activity.currentFragment() is HomeFragment)
    }
}
