/*
 * Home navigation as a user reaches it (jobs 4 and 7): the title bar's search and cart, a banner
 * tap, the links, tags, post categories and gallery further down home, a side menu category, and
 * each bottom tab opening the screen the code names for its type.
 */
package app.galbevio.android

import android.app.Application
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.test.core.app.ApplicationProvider
import app.galbevio.android.ui.activities.HomeActivity
import fragments.CartFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import productdetails.BlogListComposeFragment
import productdetails.BookmarkFragment
import productdetails.BottomArgsFragment
import productdetails.ComposeBlockHost
import productdetails.CustomWebFragment
import productdetails.HomeChildFragment
import productdetails.HomeFragment
import productdetails.HomeMenuFragment
import productdetails.SearchFragment
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import server.StubServer

@RunWith(RobolectricTestRunner::class)
class HomeNavigationTest {

    /**
     * The application context used to store default data and the login session.
     */
    private val app = ApplicationProvider.getApplicationContext<Application>()

    /**
     * Set by home() so that stopServer() can finish the activity's frames.
     */
    private var controller: ActivityController<HomeActivity>? = null

    /** Logged in: the web screen sends a signed-out user elsewhere (BaseFragment.ensureLoggedIn). */
    @Before
    fun start() {
        // Each test begins with stored default data and a signed-in session, before any activity
        // is built.
        Screens.startWithDefaultData(app)
        Screens.logIn(app)
    }

    @After
    fun stopServer() {
        // Frames are finished before the stub server stops. The controller is still null if the
        // test never reached home().
        Screens.finishFrames(controller)
        StubServer.stop()
    }

    private fun home(): HomeActivity {
        // setup() drives the activity through create, start and resume, and the controller is kept
        // for teardown.
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().also { controller = it }.get()
        // The wait ends only once HomeFragment's view model holds sections from the server, so
        // later taps find a laid-out home. If it never does, settle gives false and the test fails
        // here.
        assertTrue(Screens.settle { (activity.currentFragment() as? HomeFragment)?.viewModel?.rawSections?.isNotEmpty() == true })
        return activity
    }

    /** Taps the visible view under [root] whose text is [text]. */
    private fun tap(root: View, text: String) {
        // This is a depth-first search that returns the first visible TextView whose text matches
        // exactly. Visibility is checked per view, not for its ancestors.
        fun find(view: View): View? = view.takeIf { it.visibility == View.VISIBLE && (it as? TextView)?.text == text }
            ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        // If nothing matches, !! throws and the test fails.
        find(root)!!.performClick()
    }

    /**
     * The screen's simple name is the failure message, naming the screen that never appeared.
     */
    private fun opens(activity: HomeActivity, screen: Class<out Fragment>) =
        assertTrue(screen.simpleName, Screens.settle { screen.isInstance(activity.currentFragment()) })

    @Test
    fun titleBarSearchAndCartOpenTheirScreens() {
        val activity = home()
        // Search and cart are found by their exact lowercase labels in the title bar.
        tap(activity.window.decorView, "search")
        opens(activity, SearchFragment::class.java)
        // Back pops the search screen, so the cart tap starts from home again.
        activity.onBackPressedDispatcher.onBackPressed()
        opens(activity, HomeFragment::class.java)
        tap(activity.window.decorView, "cart")
        opens(activity, CartFragment::class.java)
    }

    @Test
    fun aBannerOpensItsLinkInTheWebScreen() {
        // The web screen shows its page to a signed-in user only (guest mode is off).
        Screens.logIn(app)
        val activity = home()
        (activity.currentFragment() as HomeFragment).onHomeScreenMediaCarouselImageClick("banners", "1")
        opens(activity, CustomWebFragment::class.java)
        // The web screen receives its page through the "url" argument.
        assertEquals("https://store.example.com/sale", activity.currentFragment()!!.requireArguments().getString("url"))
    }

    @Test
    fun linksTagsPostCategoriesAndGalleryFurtherDownHomeOpenTheirScreens() {
        val activity = home()
        val home = activity.currentFragment() as HomeFragment
        val scroll = Screens.find(home.requireView(), NestedScrollView::class.java)!!
        // Each pass scrolls to the end of the content, then waits until more sections arrived and
        // loading ended. count is taken before the scroll so the growth can be seen. The loop
        // stops when the page object says there is nothing more, so every row further down exists
        // before any row is tapped.
        while (home.viewModel.pageObj?.hasMore == true) {
            val count = home.viewModel.rawSections.size
            scroll.scrollTo(0, scroll.getChildAt(0).height)
            assertTrue(Screens.settle { home.viewModel.rawSections.size > count && home.viewModel.isLoading == false })
        }
        // back() checks that the very same HomeFragment instance returns, so home.requireView()
        // stays valid for the next lookup.
        fun back() {
            activity.onBackPressedDispatcher.onBackPressed()
            assertTrue(Screens.settle { activity.currentFragment() === home })
        }
        // The click goes to the label's parent, the row that holds the click handler.
        fun tapRow(text: String) = (Screens.textView(home.requireView(), text)!!.parent as View).performClick()
        // lists() waits until the current screen shows the first title and not the second. This
        // tells posts filtered by a tag apart from posts filtered by a category.
        fun lists(post: String, notPost: String) = Screens.settle {
            Screens.texts(activity.currentFragment()!!.requireView()).let { post in it && notPost !in it }
        }

        tapRow("Shipping and returns")
        opens(activity, CustomWebFragment::class.java)
        assertEquals("https://store.example.com/shipping-policy", activity.currentFragment()!!.requireArguments().getString("url"))
        back()

        // The tag Travel and the post category News each list their own posts, not products.
        tapRow("Travel")
        opens(activity, BlogListComposeFragment::class.java)
        assertTrue(lists("Gift ideas under $30", "We opened a new store"))
        back()
        tapRow("News")
        opens(activity, BlogListComposeFragment::class.java)
        assertTrue(lists("We opened a new store", "Gift ideas under $30"))
        back()

        // The view described as "Counter" opens a HomeChildFragment whose root is a RecyclerView
        // of images.
        Screens.find(home.requireView(), View::class.java) { it.contentDescription == "Counter" }!!.performClick()
        opens(activity, HomeChildFragment::class.java)
        val images = activity.currentFragment()!!.requireView() as RecyclerView
        // The image list is expected to open scrolled to position 1, the second of its three
        // items.
        assertTrue(Screens.settle { (images.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() == 1 })
        assertEquals(3, images.adapter!!.itemCount)
        back()
    }

    @Test
    fun aSideMenuProductCategoryListsItsProducts() {
        val activity = home()
        (activity.currentFragment() as HomeFragment).onHomeHeaderMenuClick()
        assertTrue(Screens.settle { (activity.currentFragment() as? HomeMenuFragment)?.isMenuLoading == false })
        tap(activity.currentFragment()!!.requireView(), "Clothing")
        opens(activity, ComposeBlockHost::class.java)
        val list = activity.currentFragment()!!
        // Denim Jacket must appear and Canvas Tote must not, showing that the list is filtered to
        // Clothing.
        assertTrue(Screens.settle { list.view?.let { "Denim Jacket" in Screens.composeTexts(it) } == true })
        assertTrue("Canvas Tote" !in Screens.composeTexts(list.requireView()))
    }

    @Test
    fun eachBottomTabOpensItsScreen() {
        val activity = home()
        // mapOf keeps insertion order, so the tabs are tapped in this order. Each tap starts from
        // the screen the previous tab opened, and the run ends back on Home.
        val tabs = mapOf("Shop" to ComposeBlockHost::class.java, "Blog" to BlogListComposeFragment::class.java, "Cart" to CartFragment::class.java,
            "Settings" to BottomArgsFragment::class.java, "Bookmarks" to BookmarkFragment::class.java, "Home" to HomeFragment::class.java)
        for ((name, screen) in tabs) {
            // The search is limited to the bottom bar, so a label elsewhere with the same text is
            // not tapped.
            tap(activity.mBinding.amsBottomBar, name)
            opens(activity, screen)
        }
    }
}
