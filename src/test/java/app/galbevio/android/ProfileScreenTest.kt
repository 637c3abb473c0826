/*
 * The profile screen (BottomArgsFragment), reached from the Settings tab of HomeActivity with the
 * server's user logged in: it shows the user's name and email, its rows open their screens, and
 * logout clears the stored session and leaves a login row that opens the login screen; restoring
 * purchases finds none without a store.
 */
package app.galbevio.android

import android.app.Application
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import app.common.ApiHelper
import app.config.NetworkUtils
import app.galbevio.android.network.ApiData
import app.galbevio.android.network.ApiInterface
import app.galbevio.android.network.RemoteDataSource
import app.galbevio.android.ui.activities.HomeActivity
import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import productdetails.ActivationKeyFragment
import productdetails.BottomArgsFragment
import productdetails.BookmarkFragment
import productdetails.ChangePasswordComposeFragment
import productdetails.ComposeFooterHost
import productdetails.EditProfileFragment
import productdetails.FilterHolder
import productdetails.LoginFragment
import server.StubServer

/**
 * Before each test, the server is started, the user is logged in and the user's profile is fetched
 * and stored. After each test, the activity's frames are finished and then the server is stopped.
 */
@RunWith(RobolectricTestRunner::class)
class ProfileScreenTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Kept so that stopServer() can destroy the activity that openSettings() built. It stays null
     * when no activity was built.
     */
    private var controller: ActivityController<*>? = null

    /** The default data as the splash stores it; anna logged in and her profile stored. */
    @Before
    fun start() {
        // Starts the server and stores the default data. The profile URL comes from its version
        // info.
        val urls = Screens.startWithDefaultData(app).defaultData.value!!.api_version_info!!
        val token = Screens.logIn(app).access_token
        val api = RemoteDataSource().buildApi(ApiInterface::class.java)
        // runBlocking waits for the server, so the profile is in hand before it is stored.
        val profile = runBlocking { api.getUserProfile(urls.api_ams_wc_get_user_profile!!.apiUrl!!, ApiHelper().requestHeaders("Bearer $token")) }
        // The profile is stored as the JSON string that setUserProfileData takes.
        ApiData.getInstance().setUserProfileData(app, Gson().toJson(profile))
    }

    @After
    fun stopServer() {
        // The activity is finished before the server stops, so no frame is left queued for a later
        // test.
        Screens.finishFrames(controller)
        StubServer.stop()
    }

    /** The screen's Compose nodes, merged as a user sees them: each row one node. */
    private fun nodes(screen: BottomArgsFragment): List<SemanticsNode> {
        // The fragment's first child is the Compose host. rootSemanticsNode is the merged tree, so
        // a row's texts sit on one node.
        val root = ((screen.view as ViewGroup).getChildAt(0) as ViewRootForTest).semanticsOwner.rootSemanticsNode
        // Depth-first, with each parent listed before its children.
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
        return all(root)
    }

    /**
     * A node without a Text property gives an empty list.
     */
    private fun texts(node: SemanticsNode) = node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }

    private fun tap(screen: BottomArgsFragment, label: String) {
        // Takes the first node that both shows the label and has a click action. With no such
        // node, first() throws.
        val row = nodes(screen).first { label in texts(it) && it.config.getOrNull(SemanticsActions.OnClick) != null }
        // Runs the click action directly, as a tap does.
        row.config[SemanticsActions.OnClick].action!!.invoke()
    }

    /** Opens the Settings tab as a tap on the bottom bar does. */
    private fun openSettings(): Pair<HomeActivity, BottomArgsFragment> {
        // Saved in controller for the cleanup in stopServer().
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().also { controller = it }.get()
        val bar = activity.mBinding.amsBottomBar
        // The bar fills asynchronously. Every child is cast to TextView, so a child of any other
        // type throws.
        assertTrue(Screens.settle { (0 until bar.childCount).any { (bar.getChildAt(it) as TextView).text == "Settings" } })
        (0 until bar.childCount).map { bar.getChildAt(it) as TextView }.first { it.text == "Settings" }.performClick()
        // Wait until the tab's fragment is current and has a view.
        assertTrue(Screens.settle { (activity.currentFragment() as? BottomArgsFragment)?.view != null })
        val screen = activity.currentFragment() as BottomArgsFragment
        // The email appears only once the stored profile has been shown, so the screen is fully
        // loaded before any tap.
        assertTrue(Screens.settle { nodes(screen).any { "anna@example.com" in texts(it) } })
        return activity to screen
    }

    @Test
    fun settingsTabShowsTheUserAndItsRowsOpenTheirScreens() {
        val (activity, screen) = openSettings()
        assertTrue(nodes(screen).any { "Anna Berg" in texts(it) })
        listOf(
            "Edit profile" to EditProfileFragment::class.java, "Change password" to ChangePasswordComposeFragment::class.java,
            "My orders" to FilterHolder::class.java, "Wishlist" to ComposeFooterHost::class.java, "Bookmarks" to BookmarkFragment::class.java,
        ).forEach { (label, type) ->
            tap(screen, label)
            // Each row must open its own fragment type. The label names the row that failed.
            assertTrue(label, Screens.settle { type.isInstance(activity.currentFragment()) })
            activity.onBackPressedDispatcher.onBackPressed()
            // Back must return to the same screen instance (===), not a new one.
            assertTrue(label, Screens.settle { activity.currentFragment() === screen })
        }
    }

    /** The restore row's screen asks the store, which is absent here: nothing is restored. */
    @Test
    fun restorePurchasesFindsNoneWithoutAStore() {
        val (activity, screen) = openSettings()
        tap(screen, "Restore purchases")
        assertTrue(Screens.settle { activity.currentFragment() is ActivationKeyFragment })
        // A lambda, so that the texts are read again from whatever fragment is current at each
        // check.
        val texts = { Screens.texts(activity.currentFragment()!!.requireView()) }
        // Taps the second child of the screen's root view.
        activity.currentFragment()!!.requireView().let { (it as ViewGroup).getChildAt(1).performClick() }
        // The assertion message shows the current texts when the wait fails.
        assertTrue(texts().toString(), Screens.settle { "No purchases were found for this account." in texts() })
    }

    @Test
    fun logoutClearsTheSessionAndTheLoginRowOpensTheLoginScreen() {
        val (activity, screen) = openSettings()
        tap(screen, "Log out")
        // After logout, the screen offers a "Log in" row.
        assertTrue(Screens.settle { nodes(screen).any { "Log in" in texts(it) } })
        // The stored login flag and the session are both cleared, and the email is no longer
        // shown.
        assertEquals(false, NetworkUtils.isLoggedIn(app))
        assertNull(ApiData.getInstance().getLoginData(app))
        assertTrue(nodes(screen).none { "anna@example.com" in texts(it) })
        tap(screen, "Log in")
        // The login row must open LoginFragment.
        assertTrue(Screens.settle { activity.currentFragment() is LoginFragment })
    }
}
