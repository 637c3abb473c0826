/*
 * The orders screen (FilterHolder) of a logged-in user in HomeActivity, against the replacement
 * server: orders placed on the server are listed newest first; with none, the screen is empty.
 */
package app.galbevio.android

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.common.ApiHelper
import app.galbevio.android.network.ApiData
import app.galbevio.android.network.ApiInterface
import app.galbevio.android.network.ApiInventory
import app.galbevio.android.network.RemoteDataSource
import app.galbevio.android.network.models.defaultData.ApiVersionInfo
import app.galbevio.android.network.models.login.LoginData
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
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import productdetails.FilterHolder
import productdetails.MyOrdersFragment
import server.StubServer

/**
 * Each test starts the replacement server, loads its default data and logs the user in through
 * start(), then stops the server afterwards. Any orders a test needs are placed through the API
 * before the screen is opened.
 */
@RunWith(RobolectricTestRunner::class)
class OrdersScreenTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * The client is built on first use, so it is never created before start() has run.
     */
    private val api by lazy { RemoteDataSource().buildApi(ApiInterface::class.java) }
    /**
     * Set in start(). Reading it before start() throws, since it is lateinit.
     */
    private lateinit var urls: ApiVersionInfo
    private lateinit var login: LoginData

    @Before
    fun start() {
        // Starts the server and stores its default data. The order URL is read from the version
        // info that this data carries.
        val splash = Screens.startWithDefaultData(app)
        urls = splash.defaultData.value!!.api_version_info!!
        // The returned token is kept so that placeOrder() can send it as "token_type access_token"
        // in its headers.
        login = Screens.logIn(app)
    }

    @After
    fun stopServer() = StubServer.stop()

    /**
     * runBlocking waits for the server's answer, so the order exists before the screen asks for
     * the list. Each order has a single line item with quantity 1.
     */
    private fun placeOrder(productId: Int, payment: String) = runBlocking {
        api.createOrder(urls.api_ams_wc_post_create_order!!.apiUrl!!, ApiHelper().requestHeaders("${login.token_type} ${login.access_token}"),
            mapOf("payment_method" to payment, "line_items" to listOf(mapOf("product_id" to productId, "quantity" to 1))))
    }

    /**
     * Returns the activity with the orders screen pushed onto the back stack, once the screen has
     * a view.
     */
    private fun openOrders(): Pair<HomeActivity, FilterHolder> {
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val screen = FilterHolder()
        activity.addFragment(screen, true)
        assertTrue(Screens.settle { screen.view != null })
        return activity to screen
    }

    @Test
    fun placedOrdersAreListedNewestFirst() {
        // Placed in this order, the server numbers them 1001 (cod) and 1002 (bacs). Newest first
        // therefore puts #1002 at the top.
        placeOrder(12, "cod")
        placeOrder(13, "bacs")
        val (activity, screen) = openOrders()
        // The list loads asynchronously, so the test waits for exactly two texts. An extra text or
        // a missing row keeps the wait going until it times out.
        assertTrue(Screens.settle { Screens.texts(screen.requireView()).size == 2 })
        val texts = Screens.texts(screen.requireView())
        // texts.toString() shows every text on screen when the assertion fails.
        assertTrue(texts.toString(), texts[0].startsWith("Order #1002 · on-hold"))
        assertTrue(texts.toString(), texts[1].startsWith("Order #1001 · processing"))
        assertEquals(false, screen.isEmptyState)

        // Back closes the tapped order's details, then the list, down to the screen below it.
        val below = activity.supportFragmentManager.fragments.first { it.id == R.id.homeContainer && it != screen }
        // Taps the row of the newest order.
        Screens.textView(screen.requireView(), texts[0])!!.performClick()
        // The details screen counts as open only once it holds its order.
        assertTrue(Screens.settle { (activity.currentFragment() as? MyOrdersFragment)?.order != null })
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(Screens.settle { activity.currentFragment() == screen && screen.isVisible })
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(Screens.settle { activity.currentFragment() == below && below.isVisible })
    }

    @Test
    fun noOrdersLeavesTheScreenEmpty() {
        // No order is placed, so the server has none for this user.
        val (_, screen) = openOrders()
        assertTrue(Screens.settle { screen.isEmptyState })
        // With an empty state, no TextView under the screen may show text.
        assertTrue(Screens.texts(screen.requireView()).isEmpty())
    }
}
