/*
 * Job 1 and 2, the start: CheckoutActivity shows the splash, which loads its data from the server
 * and opens the next screen by the splash's rules (login first, consent form, offline).
 */
package app.galbevio.android

import android.content.Context
import android.net.ConnectivityManager
import androidx.fragment.app.Fragment
import androidx.test.core.app.ApplicationProvider
import app.galbevio.android.ui.activities.CheckoutActivity
import app.galbevio.android.ui.activities.HomeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import productdetails.AttributeFragment
import productdetails.HomeRedirectFragment
import productdetails.LoginFragment
import server.StubServer

/**
 * Each test launches CheckoutActivity through Robolectric and polls with Screens.settle, which
 * returns whether its condition came true, so the assertTrue around it fails when the wait runs
 * out.
 */
@RunWith(RobolectricTestRunner::class)
class StartTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()

    @After
    fun stopServer() = StubServer.stop()

    /**
     * setup() takes the activity through create, start and resume, so whatever the splash starts
     * on creation is under way when this returns.
     */
    private fun launch() = Robolectric.buildActivity(CheckoutActivity::class.java).setup().get()

    private fun shown(activity: CheckoutActivity): Fragment? =
        activity.supportFragmentManager.findFragmentById(R.id.layout)

    /**
     * Clears Robolectric's active network so the app's connectivity check sees no connection; it
     * starts no server.
     */
    private fun goOffline() {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(manager).setActiveNetworkInfo(null)
    }

    @Test
    fun launchLoadsTheServerDataAndOpensHome() {
        Screens.startServer()
        val activity = launch()
        // peekNextStartedActivity leaves the intent queued, so the next line can still take it
        // with nextStartedActivity.
        assertTrue(Screens.settle { shadowOf(activity).peekNextStartedActivity() != null })
        assertEquals(HomeActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        val asked = StubServer.requests()
        assertTrue(asked.any { it.endsWith("/init") })
        assertTrue(asked.any { it.endsWith("/api/default") })
        assertTrue(asked.any { it.endsWith("/api/wc/settings") })
    }

    @Test
    fun loginFirstOpensTheLoginScreenForALoggedOutUser() {
        Screens.startServer()
        // Set before launch, because the flag has to be in the default data the splash fetches on
        // creation.
        StubServer.setLoginFirst(true)
        val activity = launch()
        assertTrue(Screens.settle { shown(activity) is LoginFragment })
    }

    @Test
    fun settingsLeftOutOfTheDefaultDataCountAsOff() {
        Screens.startServer()
        // Dotted keys pick the place in the default data: the first sets is_login_first_screen
        // inside general_settings, the second empties the settings endpoint entry, and the login
        // screen must still follow.
        StubServer.setDefaultDataOverrides(mapOf(
            "theme.app_settings.general_settings" to mapOf("is_login_first_screen" to 1),
            "api_version_info.api_ams_wc_get_all_settings" to emptyMap<String, Any>()))
        val activity = launch()
        assertTrue(Screens.settle { shown(activity) is LoginFragment })
    }

    @Test
    fun theConsentFormGoesThroughTheHomeRedirect() {
        Screens.startServer()
        // With login-first also set, the expected screen is HomeRedirectFragment rather than
        // LoginFragment, so the consent form wins over login-first.
        StubServer.setDefaultDataOverrides(mapOf(
            "theme.subscription_add_ons.consent_form_feature.status" to 1,
            "theme.subscription_add_ons.consent_form_feature.data.form_bool" to 1,
            "theme.app_settings.general_settings.is_login_first_screen" to 1))
        val activity = launch()
        assertTrue(Screens.settle { shown(activity) is HomeRedirectFragment })
    }

    @Test
    fun offlineWithNothingStoredOpensTheOfflineScreen() {
        goOffline()
        val activity = launch()
        assertTrue(Screens.settle { shown(activity) is AttributeFragment })
    }

    @Test
    fun offlineModeUsesTheStoredDefaultData() {
        Screens.startServer()
        // The first online launch stores the default data; its settle result is not checked, since
        // only what it stores matters for the offline launch after it.
        launch().also { first -> Screens.settle { shadowOf(first).peekNextStartedActivity() != null } }
        StubServer.stop()
        goOffline()
        val activity = launch()
        assertTrue(Screens.settle { shadowOf(activity).peekNextStartedActivity() != null })
    }

    @Test
    fun aServerThatFailsStopsOnTheSplashWithAnError() {
        Screens.startServer()
        // Makes the server answer the default data call with status 500.
        StubServer.setFailure("default", 500)
        val activity = launch()
        val message = context.getString(R.string.something_went_wrong)
        assertTrue(Screens.settle { Screens.texts(activity.window.decorView).contains(message) })
        // The condition never holds, so this waits out the whole 3000 to show the splash does not
        // move on later.
        Screens.settle(3000) { false }
        assertTrue(shown(activity) is productdetails.SplashFragment)
        assertEquals(null, shadowOf(activity).peekNextStartedActivity())
    }
}
