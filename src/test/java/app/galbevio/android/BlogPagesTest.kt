/*
 * Blog and pages (jobs 20 and 21): blog categories and posts listed from the server, the
 * categories read back from the Room cache when offline mode is on and the device is offline,
 * and the site pages listed.
 */
package app.galbevio.android

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import androidx.test.core.app.ApplicationProvider
import app.config.AppFlags
import app.galbevio.android.base.AppDatabase
import app.galbevio.android.network.ApiInterface
import app.galbevio.android.network.NetworkManager
import app.galbevio.android.network.RemoteDataSource
import app.network.repository.BlogCategoriesLoader
import app.network.repository.BlogRepository
import app.network.repository.BookmarkRepository
import app.network.repository.FetchPostsSuspend
import app.network.repository.PagesRepository
import app.network.repository.pages
import androidx.fragment.app.FragmentActivity
import app.galbevio.android.network.ApiData
import kotlinx.coroutines.Dispatchers
import org.robolectric.Robolectric
import productdetails.ActivityScopedFragment
import productdetails.BookmarkUpdateHandler
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StubServer

@RunWith(RobolectricTestRunner::class)
class BlogPagesTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val api by lazy { RemoteDataSource().buildApi(ApiInterface::class.java) }
    private val db by lazy { AppDatabase.getDatabase(app) }
    private val base = "https://store.example.com/api/wc"

    @After
    fun stop() {
        AppFlags.offlineCacheEnabled = false
        StubServer.stop()
    }

    @Test
    fun blogCategoriesAndPostsListedThenCategoriesReadOfflineFromTheCache() = runBlocking(Dispatchers.IO) {
        Screens.startServer()
        AppFlags.offlineCacheEnabled = true
        val loader = BlogCategoriesLoader(BlogRepository(api, db, NetworkManager(app)), "$base/posts/categories")
        val online = loader().map { it.name }
        assertTrue(online.toString(), "News" in online && "Guides" in online)

        val posts = FetchPostsSuspend(BookmarkRepository(api, db, NetworkManager(app)), "$base/posts", "",
            hashMapOf("per_page" to "20", "page" to "1"), ArrayList(), ArrayList())()
        assertTrue(posts.isNotEmpty() && posts.all { !it.title?.rendered.isNullOrEmpty() })

        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(cm).setActiveNetworkInfo(null)
        StubServer.stop()
        assertEquals(online, loader().map { it.name })
    }

    @Test
    fun pagesListed() = runBlocking(Dispatchers.IO) {
        Screens.startServer()
        val pages = PagesRepository(api, db, NetworkManager(app)).pages("$base/pages", hashMapOf("per_page" to 20, "page" to 1))
        assertTrue(pages.toString(), pages!!.any { it.title?.rendered == "About us" })
    }

    @Test
    fun aBookmarkIsStoredOnceAndRemoved() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = ActivityScopedFragment()
        activity.supportFragmentManager.beginTransaction().add(fragment, "b").commitNow()
        BookmarkUpdateHandler("501", fragment, 0)(arrayListOf(501L, 7L))
        assertEquals(listOf(501L, 7L), ApiData.getInstance().getBookmarkData(app))
        BookmarkUpdateHandler("501", fragment, 1)(ApiData.getInstance().getBookmarkData(app))
        assertEquals(listOf(7L), ApiData.getInstance().getBookmarkData(app))
    }
}
