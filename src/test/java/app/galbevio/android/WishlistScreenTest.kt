/*
 * The wishlist screen (ComposeFooterHost, opened by ActionDispatcher kind 10) against the
 * replacement server: logged in, it lists the server's wishlist products through the page
 * collector, a heart removes one and "Move to cart" moves the other; logged out, it opens the login
 * screen and lists the wishlist once that login is done.
 */
package app.galbevio.android

import android.app.Application
import android.content.Context
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import app.common.ApiHelper
import app.galbevio.android.network.ApiData
import app.galbevio.android.network.ApiInterface
import app.galbevio.android.network.ApiInventory
import app.galbevio.android.network.RemoteDataSource
import app.galbevio.android.network.models.defaultData.ApiVersionInfo
import app.galbevio.android.network.models.wishlist.AddWishList
import app.galbevio.android.ui.activities.HomeActivity
import app.network.repository.AppInitRepository
import app.search.ActionDispatcher
import app.search.ApiViewModel
import app.search.SplashViewModel
import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import productdetails.ComposeFooterHost
import productdetails.LoginFragment
import server.StubServer

@RunWith(RobolectricTestRunner::class)
class WishlistScreenTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Built on first use, in start(); the same API adds to and reads back the server's wishlist.
     */
    private val api by lazy { RemoteDataSource().buildApi(ApiInterface::class.java) }
    private lateinit var urls: ApiVersionInfo
    private lateinit var token: String

    /** The default data as the splash stores it, and anna logged in with two wishlist products. */
    @Before
    fun start() {
        val splash = Screens.startWithDefaultData(app)
        // The endpoint URLs for the wishlist and profile calls come from the default data the
        // splash stored.
        urls = splash.defaultData.value!!.api_version_info!!
        val login = Screens.logIn(app)
        token = "Bearer " + login.access_token
        // Adds product 13; the later checks show it is the Leather Wallet: after Canvas Tote is
        // removed only 13 is left, and moving the wallet puts 13 in the cart.
        runBlocking { api.updateWishList(urls.api_ams_wc_post_wishlist_add!!.apiUrl!!, ApiHelper().requestHeaders(token), AddWishList("13")) }
    }

    @After
    fun stopServer() = StubServer.stop()

    /**
     * The wishlist as the server's user profile holds it; a missing list counts as empty.
     */
    private fun serverWishlist() = runBlocking { api.getUserProfile(urls.api_ams_wc_get_user_profile!!.apiUrl!!, ApiHelper().requestHeaders(token)).ams_wishlist.orEmpty() }

    /**
     * Waits for the home fragment to be added, dispatches action kind 10 from it, then waits for a
     * ComposeFooterHost with a view; single() fails unless there is exactly one.
     */
    private fun openWishlist(): Pair<HomeActivity, ComposeFooterHost> {
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        assertTrue(Screens.settle { activity.currentFragment()?.isAdded == true })
        ActionDispatcher(activity.currentFragment(), 10).invoke()
        assertTrue(Screens.settle { activity.supportFragmentManager.fragments.any { it is ComposeFooterHost && it.view != null } })
        return activity to activity.supportFragmentManager.fragments.filterIsInstance<ComposeFooterHost>().single()
    }

    /**
     * Only the two product titles are kept, in the order the screen gives them.
     */
    private fun titles(screen: ComposeFooterHost) = Screens.composeTexts(screen.requireView()).filter { it == "Canvas Tote" || it == "Leather Wallet" }

    /** Taps the card action showing [label] on the card of [product]. */
    private fun tap(screen: ComposeFooterHost, product: String, label: String) = Screens.nodes(screen.requireView())
        .first { n -> n.children.any { c -> c.config.getOrNull(SemanticsProperties.Text)?.any { it.text == product } == true } }
        .children.first { c -> c.config.getOrNull(SemanticsProperties.Text)?.any { it.text == label } == true }
        .config[SemanticsActions.OnClick].action!!.invoke()

    @Test
    fun listsTheServersWishlistRemovesOneAndMovesOneToTheCart() {
        val (_, screen) = openWishlist()
        assertTrue(Screens.settle { titles(screen).size == 2 })
        tap(screen, "Canvas Tote", "\u2665")
        assertTrue(Screens.settle { titles(screen) == listOf("Leather Wallet") })
        assertEquals(listOf("13"), serverWishlist())
        tap(screen, "Leather Wallet", "Move to cart")
        assertTrue(Screens.settle { titles(screen).isEmpty() && serverWishlist().isEmpty() })
        // Moving to cart puts the product in the local cart and leaves the locally kept wishlist
        // empty.
        assertEquals(listOf("13"), ApiData.getInstance().getCartProducts(app).map { it.id.toString() })
        assertTrue(ApiData.getInstance().getWishListData(app).isEmpty())
    }

    @Test
    fun loggedOutOpensTheLoginAndListsTheWishlistOnceItIsDone() {
        // commit writes the flag at once, before the activity starts and reads it.
        app.getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE).edit().putBoolean("isLoggedIn", false).commit()
        val (activity, screen) = openWishlist()
        assertTrue(Screens.settle { activity.currentFragment() is LoginFragment })
        Screens.logIn(app)
        // ViewModelProvider(activity) returns the activity-scoped ApiViewModel, so setting
        // loginCompleted here plays the part of the login screen reporting success.
        ViewModelProvider(activity)[ApiViewModel::class.java].loginCompleted.value = true
        // === checks that the same wishlist host comes back as the current fragment, not a new
        // one.
        assertTrue(Screens.settle { activity.currentFragment() === screen && titles(screen).size == 2 })
    }
}
