/*
 * The rules under the admin screens: the apps come from the server in pages of 20 (a short page
 * ends the list), the search query narrows them, and logout succeeds only for a live admin token.
 */
package app.galbevio.android

import androidx.paging.PagingSource
import app.galbevio.android.network.API
import app.galbevio.android.network.ApiInterface
import app.galbevio.android.network.RemoteDataSource
import app.galbevio.android.network.Resource
import app.network.repository.AdminRepository
import app.search.LoadSummaryJob
import app.search.PagedListViewModel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import paging.AdminPagingSource
import server.StubServer

@RunWith(RobolectricTestRunner::class)
class AdminAppsTest {

    private lateinit var repository: AdminRepository

    @Before
    fun start() {
        Screens.startServer()
        repository = AdminRepository(RemoteDataSource().buildApi(ApiInterface::class.java))
    }

    @After
    fun stopServer() = StubServer.stop()

    private fun page(query: String, key: Int?) = runBlocking {
        AdminPagingSource(repository, query).load(PagingSource.LoadParams.Refresh(key, 20, false))
            as PagingSource.LoadResult.Page
    }

    @Test
    fun appsComeInPagesOfTwentyAndTheSearchNarrowsThem() {
        val first = page("", null)
        assertEquals(20, first.data.size)
        assertEquals(2, first.nextKey)
        val second = page("", 2)
        assertEquals(listOf("Toy Shop", "Travel Agent", "Wine Cellar"), second.data.map { it.appName })
        assertEquals(null, second.nextKey)
        assertEquals(listOf("Bookshop", "Gift Shop", "Pet Shop", "Shoe Shop", "Toy Shop"), page("shop", null).data.map { it.appName })
        assertEquals("client-101", first.data[0].clientId)
    }

    @Test
    fun logoutNeedsALiveAdminToken() = runBlocking {
        val viewModel = PagedListViewModel(repository)
        API.AMSAdminToken = "not-a-token"
        LoadSummaryJob(viewModel).run()
        assertEquals(401, (viewModel.pagedData.value as Resource.Failure).errorCode)

        val login = repository.api.performAdminLogin(repository.buildRequestParams(),
            mapOf("email" to "admin@example.com", "password" to "Admin123")) as Map<*, *>
        API.AMSAdminToken = login["token"].toString()
        LoadSummaryJob(viewModel).run()
        assertTrue(viewModel.pagedData.value is Resource.Success)
    }
}
