/*
 * Blog, bookmarks and pages (jobs 20, 21 and 26) from HomeActivity as the app starts it: the Blog
 * tab lists the server's blog categories and the posts of the chosen one, a post opens its
 * details; a post's bookmark needs a login, is kept on the server and listed on the Bookmarks tab
 * until removed there, the cached post's bookmark flag following; on home, the posts section's
 * arrow lists the posts, a post opens, and the pages section opens the pages list and a page (in
 * the web view when the theme's CMS web view is on); the side menu opens a page's details and a
 * custom link in the web view; offline, the blog categories, side menu and posts seen before come
 * from the Room cache and a post opens from it.
 */
package app.galbevio.android

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.core.widget.NestedScrollView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import app.config.AppFlags
import app.galbevio.android.base.AppDatabase
import app.galbevio.android.network.ApiData
import app.galbevio.android.ui.activities.HomeActivity
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.google.gson.Gson
import com.google.gson.JsonParser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import productdetails.BlogListComposeFragment
import productdetails.BookmarkFragment
import productdetails.CustomWebFragment
import productdetails.HomeFragment
import productdetails.HomeMenuFragment
import productdetails.PageDetailFragment
import productdetails.PageListFragment
import productdetails.LoginFragment
import productdetails.PostDetailFragment
import server.StubServer

/**
 * Every test starts from the stored default data. stop resets the theme with applyTheme(null, app)
 * because the pages test stores and applies a changed theme, and AppFlags outlives the test
 * instance.
 */
@RunWith(RobolectricTestRunner::class)
class BlogPagesTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun start() {
        Screens.startWithDefaultData(app)
    }

    @After
    fun stop() {
        AppFlags.applyTheme(null, app)
        StubServer.stop()
    }

    /**
     * Waits until home's first fragment is added, so callers can use currentFragment() straight
     * away.
     */
    private fun home(): HomeActivity {
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        assertTrue(Screens.settle { activity.currentFragment()?.isAdded == true })
        return activity
    }

    private fun texts(activity: HomeActivity) = Screens.texts(activity.window.decorView)

    /**
     * Looks for a shown TextView with exactly this text under the current fragment's view; !!
     * fails when there is none. It clicks the view itself if it has a listener, otherwise its
     * parent, for rows where the click sits on the container.
     */
    private fun tap(activity: HomeActivity, text: String) {
        val view = Screens.textView(activity.currentFragment()!!.requireView(), text, shown = true)!!
        (if (view.hasOnClickListeners()) view else view.parent as View).performClick()
    }

    /**
     * Treats every child of the bottom bar as a TextView and clicks the first whose text equals
     * name. first throws when there is no such tab.
     */
    private fun openTab(activity: HomeActivity, name: String) {
        val bar = activity.mBinding.amsBottomBar
        (0 until bar.childCount).map { bar.getChildAt(it) as TextView }.first { it.text == name }.performClick()
    }

    /** The Compose texts (and their nodes) in the screen's Compose views. */
    private fun composeNodes(view: View): List<SemanticsNode> {
        // Walks the whole view hierarchy and collects nodes from every Compose root. It uses the
        // unmerged tree, so texts that are merged into a clickable parent still appear as separate
        // nodes.
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
        return ((view as? ViewRootForTest)?.semanticsOwner?.unmergedRootSemanticsNode?.let { all(it) }.orEmpty()) +
            ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { composeNodes(g.getChildAt(it)) } }.orEmpty())
    }

    private fun composeTexts(activity: HomeActivity) =
        composeNodes(activity.window.decorView).flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }

    /** The cached post's bookmark flag (-1 when the post is not cached). */
    private fun cachedBookmarkFlag(id: String) = AppDatabase.getDatabase(app).openHelper.readableDatabase
        .query("SELECT bookmark FROM posts WHERE postId = ?", arrayOf(id)).use { if (it.moveToFirst()) it.getInt(0) else -1 }

    /**
     * Waits until the list shows the title and, after the tap, until the post's content has text.
     * The returned fragment is loaded and ready to check.
     */
    private fun openPostFromTheBlog(activity: HomeActivity, title: String): PostDetailFragment {
        openTab(activity, "Blog")
        assertTrue(Screens.settle { activity.currentFragment() is BlogListComposeFragment && texts(activity).contains(title) })
        tap(activity, title)
        assertTrue(Screens.settle { (activity.currentFragment() as? PostDetailFragment)?.binding?.tvPostContent?.text?.isNotEmpty() == true })
        return activity.currentFragment() as PostDetailFragment
    }

    @Test
    fun blogTabListsTheCategoriesAndTheChosenCategorysPostsAndAPostOpensItsDetails() {
        val activity = home()
        openTab(activity, "Blog")
        // \$ escapes the dollar sign, so the text matched is the literal price. Before a category
        // is chosen, posts from both categories are listed.
        assertTrue(Screens.settle { texts(activity).containsAll(listOf("News", "Guides", "Our summer collection is here", "Gift ideas under \$30")) })
        tap(activity, "News")
        // Choosing News must both show its post and hide a post of the other category, so the list
        // has to be filtered, not just extended.
        assertTrue(Screens.settle { texts(activity).contains("We opened a new store") && !texts(activity).contains("Gift ideas under \$30") })

        val post = openPostFromTheBlog(activity, "We opened a new store")
        assertEquals("We opened a new store", post.binding.tvPostTitle.text.toString())
        assertTrue(post.binding.tvPostInfo.text.toString(), post.binding.tvPostInfo.text.startsWith("2024-"))
        assertEquals(View.VISIBLE, post.binding.ivPostImage.visibility)
    }

    @Test
    fun aBookmarkNeedsALoginThenIsKeptOnTheServerAndListedUntilRemovedThere() {
        AppFlags.offlineCacheEnabled = true
        val activity = home()
        var post = openPostFromTheBlog(activity, "How to wash linen")
        post.binding.btnBookmark.performClick()
        // Without a login the bookmark button opens the login screen instead of saving anything.
        assertTrue(Screens.settle { activity.currentFragment() is LoginFragment })

        Screens.logIn(app)
        // Both the login screen and the old post are removed, and the post is opened again so its
        // bookmark button sees the logged-in state.
        activity.removeFragment(activity.currentFragment()!!)
        activity.removeFragment(post)
        post = openPostFromTheBlog(activity, "How to wash linen")
        post.binding.btnBookmark.performClick()
        // The stored bookmarks must be exactly [102] and the button must switch to its remove
        // label; both are checked in one wait.
        assertTrue(Screens.settle { ApiData.getInstance().getBookmarkData(app) == listOf(102L) && post.binding.btnBookmark.text == "Remove bookmark" })

        openTab(activity, "Bookmarks")
        assertTrue(Screens.settle { activity.currentFragment() is BookmarkFragment && composeTexts(activity).contains("How to wash linen") && cachedBookmarkFlag("102") == 1 })
        // The star character is the bookmarks list's remove control. It is found by its text,
        // because it has no id.
        val star = composeNodes(activity.window.decorView).first { it.config.getOrNull(SemanticsProperties.Text)?.firstOrNull()?.text == "\u2605" }
        star.config[SemanticsActions.OnClick].action!!.invoke()
        // Removal must clear the server-backed list, drop the post from the tab and reset the
        // cached flag to 0, all in the same wait.
        assertTrue(Screens.settle { ApiData.getInstance().getBookmarkData(app).isEmpty() && !composeTexts(activity).contains("How to wash linen") && cachedBookmarkFlag("102") == 0 })
    }

    @Test
    fun homePostsAndPagesSectionsOpenThePostsThePagesListAndAPage() {
        val activity = home()
        val home = activity.currentFragment() as HomeFragment
        // Waits until the sections have arrived and loading is over; otherwise the scroll below
        // would reach the end of a list that is still empty.
        assertTrue(Screens.settle { home.viewModel.rawSections.isNotEmpty() && home.viewModel.isLoading == false })
        fun find(view: View): NestedScrollView? = view as? NestedScrollView
            ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        // Scrolls the first NestedScrollView to its content's full height, so the sections at the
        // bottom are laid out and their texts can be found.
        find(home.requireView())!!.let { it.scrollTo(0, it.getChildAt(0).height) }
        assertTrue(Screens.settle { texts(activity).containsAll(listOf("Our summer collection is here", "About the shop  \u203a")) })
        // The heading must match exactly, including the two spaces and the single angle-quote
        // character at its end.
        tap(activity, "From the blog  \u203a")
        assertTrue(Screens.settle { activity.currentFragment() is PageDetailFragment && texts(activity).containsAll(listOf("How to wash linen", "Gift ideas under \$30")) })
        // The back press must return to the same HomeFragment instance, not a new one.
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(Screens.settle { activity.currentFragment() === home })
        tap(activity, "Our summer collection is here")
        assertTrue(Screens.settle { (activity.currentFragment() as? PostDetailFragment)?.binding?.tvPostContent?.text?.startsWith("Light fabrics") == true })

        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(Screens.settle { activity.currentFragment() === home })
        tap(activity, "About the shop  \u203a")
        assertTrue(Screens.settle { activity.currentFragment() is PageListFragment && texts(activity).containsAll(listOf("About us", "Contact", "Returns")) })
        tap(activity, "Contact")
        assertTrue(Screens.settle { texts(activity).contains("Write to hello@store.example.com.") })

        // With the theme's CMS web view on, a page opens its link in the web view.
        val data = JsonParser.parseString(Gson().toJson(ApiData.getInstance().getDefaultData(app))).asJsonObject
        data.getAsJsonObject("theme").getAsJsonObject("app_settings").getAsJsonObject("cms_settings").addProperty("enable_web_view_interface_bool", "1")
        ApiData.getInstance().setDefaultData(app, data.toString())
        AppFlags.applyTheme(ApiData.getInstance().getDefaultData(app), app)
        // Goes back from Contact's details to the pages list, which now runs under the changed
        // theme.
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(Screens.settle { activity.currentFragment() is PageListFragment })
        tap(activity, "Returns")
        // The page opens in a CustomWebFragment carrying the page's id and its link, instead of
        // the details screen used above.
        assertTrue(Screens.settle { activity.supportFragmentManager.fragments.any { it is CustomWebFragment && it.arguments?.getString("pageId") == "304" } })
        assertEquals("https://store.example.com/returns", activity.supportFragmentManager.fragments.first { it is CustomWebFragment }.arguments!!.getString("url"))
    }

    @Test
    fun sideMenuOpensAPagesDetailsAndACustomLinkInTheWebView() {
        val activity = home()
        // The menu button only acts once the side menu is enabled by the loaded data.
        assertTrue(Screens.settle { activity.isSideMenuEnabled() })
        // Opens the menu fragment. isMenuLoading false means its items have arrived and can be
        // tapped.
        activity.handleLeftButtonClick(AMSTitleBar.LeftButtonType.MENU, activity.currentFragment()!!)
        assertTrue(Screens.settle { (activity.currentFragment() as? HomeMenuFragment)?.isMenuLoading == false })
        tap(activity, "About us")
        assertTrue(Screens.settle { texts(activity).contains("A small shop of everyday goods since 2015.") })

        activity.handleLeftButtonClick(AMSTitleBar.LeftButtonType.MENU, activity.currentFragment()!!)
        assertTrue(Screens.settle { (activity.currentFragment() as? HomeMenuFragment)?.isMenuLoading == false })
        // A custom-link item opens the web view with that item's URL, not a details screen.
        tap(activity, "Shop")
        assertTrue(Screens.settle { activity.supportFragmentManager.fragments.any { it is CustomWebFragment && it.arguments?.getString("url") == "https://store.example.com/shop" } })
    }

    @Test
    fun offlineTheBlogCategoriesSideMenuAndPostsSeenBeforeComeFromTheCache() {
        // The first online pass fills the cache: the side menu, the blog categories and a post
        // list.
        AppFlags.offlineCacheEnabled = true
        val activity = home()
        activity.handleLeftButtonClick(AMSTitleBar.LeftButtonType.MENU, activity.currentFragment()!!)
        assertTrue(Screens.settle { (activity.currentFragment() as? HomeMenuFragment)?.isMenuLoading == false })
        openTab(activity, "Blog")
        assertTrue(Screens.settle { texts(activity).containsAll(listOf("News", "Guides", "How to wash linen")) })
        Screens.logIn(app)

        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network and the server stopped, anything shown after this can only come
        // from the Room cache.
        shadowOf(cm).setActiveNetworkInfo(null)
        StubServer.stop()
        // Leaving Blog and coming back makes the list load again, this time offline.
        openTab(activity, "Home")
        openTab(activity, "Blog")
        assertTrue(Screens.settle { activity.currentFragment() is BlogListComposeFragment && texts(activity).containsAll(listOf("News", "Guides", "How to wash linen")) })
        tap(activity, "How to wash linen")
        assertTrue(Screens.settle { (activity.currentFragment() as? PostDetailFragment)?.binding?.tvPostContent?.text?.isNotEmpty() == true })
        // A new HomeActivity checks that the side menu is also read back from the cache, not just
        // kept by the first activity.
        val again = home()
        again.handleLeftButtonClick(AMSTitleBar.LeftButtonType.MENU, again.currentFragment()!!)
        assertTrue(Screens.settle { (again.currentFragment() as? HomeMenuFragment)?.let { Screens.texts(it.requireView()).containsAll(listOf("Blog", "About us")) } == true })

        // A bookmarked post listed online is read from the cache.
        ApiData.getInstance().setBookmarkData(app, listOf(102L))
        openTab(again, "Bookmarks")
        assertTrue(Screens.settle { again.currentFragment() is BookmarkFragment && composeTexts(again).contains("How to wash linen") })
    }
}
