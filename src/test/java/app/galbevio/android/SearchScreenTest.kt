/*
 * The search screen (job 13): opened from HomeActivity as the web screen's search button opens
 * it, a submitted term lists the server's matching products and is kept as a recent search.
 */
package app.galbevio.android

import android.app.Application
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import app.galbevio.android.network.ApiData
import app.galbevio.android.network.ApiInterface
import app.galbevio.android.network.ApiInventory
import app.galbevio.android.network.RemoteDataSource
import app.galbevio.android.ui.activities.HomeActivity
import app.network.repository.AppInitRepository
import app.search.SplashViewModel
import com.google.gson.Gson
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import productdetails.ComposeBlockHost
import productdetails.PostDetailFragment
import productdetails.ProductDetailsFragment
import productdetails.SearchFragment
import server.StubServer

@RunWith(RobolectricTestRunner::class)
class SearchScreenTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()

    /** The start's part: the default data (also as the theme's source) and settings, as the splash keeps them. */
    @Before
    fun start() {
        Screens.startWithSettings(app, theme = true)
    }

    @After
    fun stopServer() = StubServer.stop()

    /** A product search screen, with the arguments the title bar's search button gives it. */
    private fun openSearch(activity: HomeActivity, kind: String = "search_product"): SearchFragment {
        val search = SearchFragment().apply {
            arguments = Bundle().apply {
                putBoolean("fromSearch", true)
                putBoolean(kind, true)
                putString("iap_slug", "product"); putString("iap_rest_base", "product")
                putString("iap_post_type", "product"); putString("iap_item_type", "post_type")
            }
        }
        activity.addFragment(search, addtoback = true)
        assertTrue(Screens.settle { activity.currentFragment() === search && search.view != null })
        return search
    }

    /** Types [term] into the search screen's bar and submits it. */
    private fun submit(search: SearchFragment, term: String) {
        val field = (0 until search.binding.titleBarPosts.childCount).map { search.binding.titleBarPosts.getChildAt(it) }
            .filterIsInstance<EditText>().single()
        field.setText(term)
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
    }

    @Test
    fun submittedTermListsMatchingProductsAndIsRecent() {
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        submit(openSearch(activity), "  mug ")

        assertTrue(Screens.settle { (activity.currentFragment() as? ComposeBlockHost)?.view?.let { "Ceramic Mug" in Screens.composeTexts(it) } == true })
        val results = activity.currentFragment()!!.requireView()
        assertFalse("Classic Hoodie" in Screens.composeTexts(results))
        // A found product opens its details
        Screens.tapText(results, "Ceramic Mug")
        assertTrue(Screens.settle { (activity.currentFragment() as? ProductDetailsFragment)?.view?.let { "Ceramic Mug" in Screens.texts(it) } == true })

        assertEquals(listOf("mug"), ApiData.getInstance().getProductSearchData(app))
        val again = openSearch(activity)
        assertTrue(Screens.settle { "mug" in Screens.texts(again.binding.rvSearch) })
    }

    /** A post search lists the matching posts and a page search the matching pages; each opens its details. */
    @Test
    fun aFoundPostOrPageOpensItsDetails() {
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        fun openFound(title: String) {
            assertTrue(title, Screens.settle { Screens.textView(activity.window.decorView, title, shown = true) != null })
            val row = Screens.textView(activity.window.decorView, title, shown = true)!!
            (if (row.hasOnClickListeners()) row else row.parent as View).performClick()
            assertTrue(title, Screens.settle { (activity.currentFragment() as? PostDetailFragment)?.binding?.tvPostContent?.text?.isNotEmpty() == true })
        }
        submit(openSearch(activity, "search_post"), "linen")
        openFound("How to wash linen")
        submit(openSearch(activity, "search_page"), "returns")
        openFound("Returns")
    }

    /** A term searched again moves to the front; a deleted one leaves the stored list. */
    @Test
    fun recentSearchesKeepOneCopyNewestFirstAndDelete() {
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        for (term in listOf("mug", "lamp", "mug")) submit(openSearch(activity), term)
        assertEquals(listOf("mug", "lamp"), ApiData.getInstance().getProductSearchData(app))

        val search = openSearch(activity)
        assertTrue(Screens.settle { search.binding.rvSearch.childCount == 2 })
        val lamp = search.binding.rvSearch.getChildAt(1) as android.view.ViewGroup
        lamp.getChildAt(1).performClick()
        assertEquals(listOf("mug"), ApiData.getInstance().getProductSearchData(app))
    }
}
