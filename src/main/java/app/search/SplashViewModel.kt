/*
 * Loads what the launch needs: init data (posted to the ApiData LiveData that the splash
 * observes), the default data, and all store settings, which it also stores. A failed default-data
 * or settings request publishes null.
 */
package app.search

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.galbevio.android.network.ApiData
import app.galbevio.android.network.Resource
import app.galbevio.android.network.models.asyncDashboard.DashboardData
import app.galbevio.android.network.models.defaultData.DefaultData
import app.galbevio.android.network.models.settings.SettingsData
import app.network.repository.AppInitRepository
import app.network.repository.DefaultDataRequest
import app.network.repository.InitDataRequest
import app.network.repository.appSettings
import com.google.gson.Gson
import kotlinx.coroutines.launch

class SplashViewModel(
    val repository: AppInitRepository,
    private val application: Application
) : ViewModel() {

    val defaultData = MutableLiveData<DefaultData?>()
    val allSettingsData = MutableLiveData<SettingsData?>()
    val dashboardData = MutableLiveData<DashboardData>()

    fun fetchInitData(url: String) {
        viewModelScope.launch {
            // The whole Resource, success or failure, goes to the shared ApiData LiveData rather
            // than to a field of this view model, so the splash observes it there.
            ApiData.value = repository.runInBackground { InitDataRequest(repository, url)() }
        }
    }

    /**
     * Each call launches its own coroutine, so with repeated calls whichever request finishes last
     * decides the value of defaultData.
     */
    fun fetchDefaultData(url: String) {
        viewModelScope.launch {
            val result = repository.runInBackground { DefaultDataRequest(repository, url)() }
            // The as? cast turns any result that is not a Success into null, so observers get no
            // error code or failure details.
            defaultData.value = (result as? Resource.Success)?.value
        }
    }

    fun fetchAllSettings(url: String) {
        viewModelScope.launch {
            val result = repository.runInBackground { repository.appSettings(url) }
            val settings = (result as? Resource.Success)?.value
            // The settings are stored as Gson JSON through ApiData before allSettingsData is set,
            // and a failed request leaves the stored settings untouched.
            if (settings != null) ApiData.getInstance().setSettingsData(application, Gson().toJson(settings))
            allSettingsData.value = settings
        }
    }
}
