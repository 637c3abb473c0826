/*
 * The checkout form's state: the checkout fields request and its result, and the states of the
 * country picked on the form (countryStates, published in statesLiveData for the billing state
 * field and in shippingStatesLiveData for the shipping one).
 * The store's countries are loaded and stored first, so country fields built from the result
 * find them. A search typed in a field narrows a country list (filter, resultsState).
 */
package app.search

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.galbevio.android.network.ApiData
import app.galbevio.android.network.Resource
import app.galbevio.android.network.models.countries.CountryDataItem
import app.network.repository.CheckoutRemoteRepository
import kotlinx.coroutines.launch
import location.CountryStates

class CheckoutFieldsViewModel(val repository: CheckoutRemoteRepository, private val application: Application) : ViewModel() {

    var countryStates = CountryStates(emptyList(), null)

    val statesLiveData = MutableLiveData<List<CountryDataItem>?>()

    val shippingStatesLiveData = MutableLiveData<List<CountryDataItem>?>()

    /** The states published for the billing section's state field, or else the shipping one's. */
    fun statesFor(isBilling: Boolean) = if (isBilling) statesLiveData else shippingStatesLiveData

    val checkoutFieldsResult = MutableLiveData<Resource<*>>()

    /** The countries searched on the form and the query typed (SearchTextWatcher). */
    @JvmField var filterResult: Pair<List<CountryDataItem>, String>? = null

    /** The countries whose names hold the last query. */
    @JvmField val resultsState = MutableLiveData<ArrayList<CountryDataItem>>()

    /** The countries of filterResult whose names hold its query, ignoring case, with the query. */
    fun filter(): Pair<ArrayList<CountryDataItem>?, String?> {
        val (items, query) = filterResult ?: return Pair(null, null)
        return Pair(ArrayList(items.filter { it.name.orEmpty().contains(query, true) }), query)
    }

    fun getCheckoutFields(url: String) {
        viewModelScope.launch {
            val countriesUrl = ApiData.getInstance().getDefaultData(application).api_version_info?.api_ams_wc_get_countries?.apiUrl
            if (countriesUrl != null) {
                val countries = repository.runInBackground { repository.api.getAllCountries(countriesUrl, repository.requestHeaders()) }
                if (countries is Resource.Success) ApiData.getInstance().setAllCountries(application, countries.value)
            }
            checkoutFieldsResult.value = repository.runInBackground { repository.api.getCheckoutFields(url, repository.requestHeaders()) }
        }
    }
}
