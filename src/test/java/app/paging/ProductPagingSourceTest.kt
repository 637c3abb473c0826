/*
 * Job 14, a product list: ProductPagingSource loads a category's products from the server as
 * cards (prices, discount badge, stock texts) and reports them to the screen; a failing server
 * gives an error page and keeps the loading view shown.
 */
package app.paging

import android.app.Application
import android.content.Context
import androidx.paging.PagingSource
import androidx.test.core.app.ApplicationProvider
import app.galbevio.android.Screens
import app.galbevio.android.interfaces.ProductPagingInterface
import app.galbevio.android.network.ApiInterface
import app.galbevio.android.network.ApiInventory
import app.galbevio.android.network.RemoteDataSource
import app.galbevio.android.network.models.asyncDashboard.Value
import app.network.repository.FilterRepository
import com.appmysite.baselibrary.custompost.AMSPostListValue
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.StubServer

@RunWith(RobolectricTestRunner::class)
class ProductPagingSourceTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()

    private class Screen(context: Context) : ProductPagingInterface {
        override val loadState = Pair("", context)
        var products: List<Value>? = null
        var loadingVisible: Boolean? = null
        override fun onProductsLoaded(products: List<Value>) { this.products = products }
        override fun onItemCountChanged(count: Int) {}
        override fun setLoadingVisible(visible: Boolean) { loadingVisible = visible }
        override fun onRetry() {}
    }

    private val screen by lazy { Screen(app) }

    private fun load(query: HashMap<String, Any>): PagingSource.LoadResult<Int, AMSPostListValue> = runBlocking {
        val api = RemoteDataSource().buildApi(ApiInterface::class.java)
        val defaultData = api.getDefaultData(ApiInventory.DEFAULT_BASE_URL_V2 + "/api/default", emptyMap())
        val url = defaultData.api_version_info!!.api_ams_wc_get_products!!.apiUrl!!
        ProductPagingSource(FilterRepository(api), url, query, defaultData, screen, true, false)
            .load(PagingSource.LoadParams.Refresh(null, 20, false))
    }

    @Before
    fun start() = Screens.startServer()

    @After
    fun stop() = StubServer.stop()

    @Test
    fun aCategoryLoadsAsOnePageOfCards() {
        val query = hashMapOf<String, Any>("category" to "2")
        val page = load(query) as PagingSource.LoadResult.Page
        assertEquals(listOf("Canvas Tote", "Leather Wallet", "Travel Backpack", "Water Bottle"), page.data.mapNotNull { it.itemTitle }.sorted())
        // Four products are a short first page: no key either way
        assertNull(page.prevKey)
        assertNull(page.nextKey)
        assertEquals(20, query["per_page"])
        assertEquals(4, screen.products!!.size)
        assertEquals(false, screen.loadingVisible)
        val tote = page.data.first { it.itemTitle == "Canvas Tote" }
        assertTrue(tote.enableDiscount)
        assertEquals("15.00", tote.salePriceNum)
        assertEquals("30 in stock", tote.stockString)
        assertEquals("instock", tote.stockStatus)
    }

    @Test
    fun outOfStockAndBackorderProductsGetTheirStockTexts() {
        val page = load(hashMapOf("category" to "3,1")) as PagingSource.LoadResult.Page
        assertEquals("Out of stock", page.data.first { it.itemTitle == "Wool Beanie" }.stockString)
        assertEquals("Available on backorder", page.data.first { it.itemTitle == "Scented Candle" }.stockString)
    }

    @Test
    fun aFailingServerGivesAnErrorPageAndKeepsTheLoadingView() {
        StubServer.setFailure("api_ams_wc_get_products", 500)
        val error = load(hashMapOf()) as PagingSource.LoadResult.Error
        assertEquals("Please try again later", error.throwable.message)
        assertEquals(true, screen.loadingVisible)
    }
}
