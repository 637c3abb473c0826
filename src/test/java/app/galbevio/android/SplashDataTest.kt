/*
 * The start's data: the splash view model loads the default data and the store settings from the
 * server (reached through api.host), and keeps the settings.
 */
package app.galbevio.android

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.galbevio.android.network.ApiData
import app.galbevio.android.network.ApiInterface
import app.galbevio.android.network.ApiInventory
import app.galbevio.android.network.RemoteDataSource
import app.network.repository.AppInitRepository
import app.search.SplashViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.StubServer

@RunWith(RobolectricTestRunner::class)
class SplashDataTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()

    private fun viewModel() =
        SplashViewModel(AppInitRepository(RemoteDataSource().buildApi(ApiInterface::class.java)), app)

    @After
    fun stopServer() = StubServer.stop()

    @Test
    fun defaultDataAndSettingsComeFromTheServer() {
        Screens.startServer()
        val viewModel = viewModel()
        viewModel.fetchDefaultData(ApiInventory.DEFAULT_BASE_URL_V2 + "/api/default")
        assertTrue(Screens.settle { viewModel.DefaultData.value != null })
        val data = viewModel.DefaultData.value!!
        assertEquals(5, data.service)

        viewModel.fetchAllSettings(data.api_version_info!!.api_ams_wc_get_all_settings!!.apiUrl!!)
        assertTrue(Screens.settle { viewModel.allSettingsData.value != null })
        assertNotNull(ApiData.getInstance().getSettingsData(app))
        assertTrue(StubServer.requests().any { it.endsWith("/api/default") })
    }

    @Test
    fun aFailingServerGivesNoDefaultData() {
        Screens.startServer()
        StubServer.setFailure("default", 500)
        val viewModel = viewModel()
        var answered = false
        viewModel.DefaultData.observeForever { answered = true }
        viewModel.fetchDefaultData(ApiInventory.DEFAULT_BASE_URL_V2 + "/api/default")
        assertTrue(Screens.settle { answered })
        assertNull(viewModel.DefaultData.value)
    }
}
