/*
 * The wishlist screen (ComposeFooterHost, opened by ActionDispatcher kind 10) of a logged-in user
 * against the replacement server: it lists the server's wishlist products, and removing one
 * updates the server and the list.
 */
package app.galbevio.android

import android.app.Application
import android.content.Context
import android.view.ViewGroup
import android.widget.Button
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
import server.StubServer

@RunWith(RobolectricTestRunner::class)
class WishlistScreenTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val api by lazy { RemoteDataSource().buildApi(ApiInterface::class.java) }
    private lateinit var urls: ApiVersionInfo
    private lateinit var token: String

    /** The default data as the splash stores it, and anna logged in with two wishlist products. */
    @Before
    fun start() {
        val splash = Screens.startWithDefaultData(app)
        urls = splash.DefaultData.value!!.api_version_info!!
        val login = Screens.logIn(app)
        token = "Bearer " + login.access_token
        runBlocking { api.updateWishList(urls.api_ams_wc_post_wishlist_add!!.apiUrl!!, ApiHelper().requestHeaders(token), AddWishList("13")) }
    }

    @After
    fun stopServer() = StubServer.stop()

    private fun serverWishlist() = runBlocking { api.getUserProfile(urls.api_ams_wc_get_user_profile!!.apiUrl!!, ApiHelper().requestHeaders(token)).ams_wishlist }

    @Test
    fun listsTheServersWishlistAndRemovesOne() {
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        assertTrue(Screens.settle { activity.currentFragment()?.isAdded == true })
        ActionDispatcher(activity.currentFragment(), 10).invoke()
        assertTrue(Screens.settle { (activity.currentFragment() as? ComposeFooterHost)?.view != null })
        val screen = activity.currentFragment() as ComposeFooterHost
        val rows = screen.binding().llWishlist
        assertTrue(Screens.settle { rows.childCount == 2 })
        assertTrue(Screens.texts(rows).toString(), Screens.texts(rows).containsAll(listOf("Canvas Tote", "Leather Wallet")))
        ((rows.getChildAt(0) as ViewGroup).getChildAt(1) as Button).performClick()
        assertTrue(Screens.settle { rows.childCount == 1 })
        assertEquals(listOf("13"), serverWishlist())
        assertEquals(listOf("13"), ApiData.getInstance().getWishListData(app))
        assertTrue(Screens.texts(rows).contains("Leather Wallet"))
    }
}
