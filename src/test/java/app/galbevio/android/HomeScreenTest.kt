/*
 * The home screen (jobs 3 to 6): HomeActivity shows HomeFragment with the header and the sections
 * the server serves, a product's quantity +/- keeps the stored cart and the badge in step, and a
 * wishlist tap needs a login.
 */
package app.galbevio.android

import android.app.Application
import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.common.ApiHelper
import app.galbevio.android.network.ApiData
import app.galbevio.android.network.ApiInterface
import app.galbevio.android.network.ApiInventory
import app.galbevio.android.network.RemoteDataSource
import app.galbevio.android.ui.activities.HomeActivity
import app.network.repository.AppInitRepository
import app.search.SplashViewModel
import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import productdetails.ComposeBlockHost
import productdetails.HomeFragment
import productdetails.LoginFragment
import productdetails.PageListFragment
import androidx.core.widget.NestedScrollView
import server.StubServer

@RunWith(RobolectricTestRunner::class)
class HomeScreenTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()

    /** The start's part: the default data and settings from the server, stored as the splash does. */
    @Before
    fun start() {
        // No login happens here, so a wishlist tap takes the logged-out path unless a test logs in
        // itself.
        Screens.startWithSettings(app)
    }

    @After
    fun stopServer() = StubServer.stop()

    /** The row of the product card titled [title]: image, texts, wishlist, -, quantity, +. */
    private fun row(activity: HomeActivity, title: String) = textView(activity, title).parent.parent as ViewGroup

    private fun textView(activity: HomeActivity, title: String): TextView {
        // The whole window is searched. !! fails the test when the title is not on screen.
        return Screens.textView(activity.window.decorView, title)!!
    }

    private fun tap(activity: HomeActivity, title: String, button: String) {
        val row = row(activity, title)
        (0 until row.childCount).map { row.getChildAt(it) }.first { (it as? TextView)?.text == button }.performClick()
    }

    /**
     * Index 4 is the quantity text, following the row order in the row() comment.
     */
    private fun quantity(activity: HomeActivity, title: String) = (row(activity, title).getChildAt(4) as TextView).text.toString()

    /**
     * This adds up the quantities over all stored cart lines. For example, one line with quantity
     * 2 gives 2.
     */
    private fun cartQuantity() = ApiData.getInstance().getCartProducts(app).sumOf { it.quantity.toInt() }

    private fun texts(activity: HomeActivity) = Screens.texts(activity.window.decorView)

    @Test
    fun homeShowsTheHeaderAndTheServersSections() {
        val (activity, fragment) = Screens.openHome()
        val texts = texts(activity)
        assertTrue(texts.contains("Galbevio Store"))
        // Section titles end in two spaces and a single right-pointing angle quote, and they are
        // matched exactly.
        assertTrue(texts.containsAll(listOf("Featured products  \u203a", "Travel Backpack", "Shop by category  \u203a", "Clothing")))
        assertTrue(fragment.viewModel.uiState.value!!.screenData!!.sections!!.size >= 2)
        // This passes if any recorded request contains "sections".
        assertTrue(StubServer.requests().any { it.contains("sections") })
    }

    @Test
    fun quantityPlusAndMinusKeepTheStoredCartAndBadge() {
        val (activity, _) = Screens.openHome()
        // Trace: plus gives 1, plus gives 2, minus gives 1, minus empties the cart. The badge
        // follows as "Cart (1)", "Cart (2)", "Cart (1)" and then plain "Cart".
        tap(activity, "Travel Backpack", PLUS)
        assertTrue(Screens.settle { cartQuantity() == 1 && texts(activity).contains("Cart (1)") })
        assertEquals("1", quantity(activity, "Travel Backpack"))
        tap(activity, "Travel Backpack", PLUS)
        assertTrue(Screens.settle { cartQuantity() == 2 && texts(activity).contains("Cart (2)") })
        // Two taps on the same product raise one line's quantity and do not add a second line.
        assertEquals(1, ApiData.getInstance().getCartProducts(app).size)

        tap(activity, "Travel Backpack", MINUS)
        assertTrue(Screens.settle { cartQuantity() == 1 && texts(activity).contains("Cart (1)") })
        tap(activity, "Travel Backpack", MINUS)
        assertTrue(Screens.settle { ApiData.getInstance().getCartProducts(app).isEmpty() && texts(activity).contains("Cart") })
        assertEquals("0", quantity(activity, "Travel Backpack"))
    }

    @Test
    fun wishlistTapWhenLoggedInAddsAndRemovesOnTheServer() {
        // The API client is built directly so the server's wishlist can be read apart from the
        // app's stored copy.
        val api = RemoteDataSource().buildApi(ApiInterface::class.java)
        val urls = ApiData.getInstance().getDefaultData(app).api_version_info!!
        val login = Screens.logIn(app)
        // runBlocking runs the profile request to completion on the test thread. The profile's
        // wishlist stands for the server's state.
        fun serverWishlist() = runBlocking {
            api.getUserProfile(urls.api_ams_wc_get_user_profile!!.apiUrl!!, ApiHelper().requestHeaders("Bearer ${login.access_token}")).ams_wishlist.orEmpty()
        }
        val (activity, fragment) = Screens.openHome()
        // The wishlist is taken before the tap so the assertions compare only the change.
        val before = serverWishlist()
        // The product id is read from the raw section maps as a Number and turned into a
        // whole-number string, so 12.0 becomes "12", the form the stored wishlist uses.
        val id = fragment.viewModel.rawSections
            .flatMap { (it.value?.get("products") as? List<*>).orEmpty() }.map { it as Map<*, *> }
            .first { it["name"] == "Travel Backpack" }["id"].let { (it as Number).toLong().toString() }

        // The outlined heart marks a product not on the wishlist, and the filled heart marks one
        // that is.
        tap(activity, "Travel Backpack", "\u2661")
        assertTrue(Screens.settle { ApiData.getInstance().getWishListData(app).contains(id) && row(activity, "Travel Backpack").getChildAt(2).let { (it as TextView).text == "\u2665" } })
        // before + id appends, so the server must keep the new id last.
        assertEquals(before + id, serverWishlist())

        tap(activity, "Travel Backpack", "\u2665")
        assertTrue(Screens.settle { !ApiData.getInstance().getWishListData(app).contains(id) })
        assertEquals(before, serverWishlist())
    }

    @Test
    fun wishlistTapWhenLoggedOutOpensTheLoginScreen() {
        val (activity, _) = Screens.openHome()
        tap(activity, "Travel Backpack", "\u2661")
        assertTrue(Screens.settle { activity.currentFragment() is LoginFragment })
        val login = activity.currentFragment() as LoginFragment
        // The flags record that the login screen was opened for a wishlist action and will not
        // start HomeActivity. That is why back below returns to the same home.
        assertEquals(false, login.startsHomeActivity)
        assertEquals(true, login.wishlistAction)
        assertTrue(ApiData.getInstance().getWishListData(app).isEmpty())
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(Screens.settle { activity.currentFragment() is HomeFragment })
    }

    /**
     * Only request paths ending in "/sections" are counted.
     */
    private fun sectionRequests() = StubServer.requests().count { it.endsWith("/sections") }

    @Test
    fun scrollingToTheEndLoadsTheNextPageAndRefreshReloadsTheFirst() {
        val (activity, fragment) = Screens.openHome()
        // The first page holds 3 sections, and scrolling to the end loads a second page to reach
        // 6.
        assertEquals(3, fragment.viewModel.rawSections.size)
        val scroll = Screens.find(activity.window.decorView, NestedScrollView::class.java)!!
        scroll.scrollTo(0, scroll.getChildAt(0).height)
        assertTrue(Screens.settle { fragment.viewModel.rawSections.size == 6 && fragment.viewModel.isLoading == false })
        assertTrue(Screens.settle { texts(activity).contains("From the blog  \u203a") })

        val before = sectionRequests()
        fragment.onHomeScreenRefresh()
        // A refresh makes exactly one more sections request and drops back to the first page's 3
        // sections.
        assertTrue(Screens.settle { sectionRequests() == before + 1 && fragment.viewModel.rawSections.size == 3 && fragment.viewModel.isLoading == false })
        assertTrue(texts(activity).contains("Travel Backpack"))
    }

    @Test
    fun bottomTabOpensItsScreenAndBackFromAPushedScreenReturnsHome() {
        val (activity, _) = Screens.openHome()
        val bar = activity.mBinding.amsBottomBar
        (0 until bar.childCount).map { bar.getChildAt(it) as TextView }.first { it.text == "Shop" }.performClick()
        assertTrue(Screens.settle { activity.currentFragment() is ComposeBlockHost && activity.selectedTabIndex == 1 })
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(Screens.settle { activity.currentFragment() is HomeFragment && activity.selectedTabIndex == 0 })
        val home = activity.currentFragment() as HomeFragment
        assertTrue(Screens.settle { home.viewModel.rawSections.isNotEmpty() && texts(activity).contains("Featured products  \u203a") })

        // Tapping a section title pushes another screen. Going back must return the same
        // HomeFragment instance with its products still shown.
        textView(activity, "Featured products  \u203a").performClick()
        assertTrue(Screens.settle { activity.currentFragment() !is HomeFragment })
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(Screens.settle { activity.currentFragment() === home && texts(activity).contains("Travel Backpack") })
    }

    companion object {
        /**
         * The buttons' labels carry two spaces on each side. The minus uses the Unicode minus
         * sign, not a hyphen, so the text must match exactly.
         */
        const val PLUS = "  +  "
        const val MINUS = "  \u2212  "
    }
}
