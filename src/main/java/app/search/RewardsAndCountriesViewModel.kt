/*
 * State of a rewards and countries screen: LoadRewardsJob publishes the rewards answer in
 * rewardsData and LoadCountriesJob the country list in countriesData, both through the repository.
 */
package app.search

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.galbevio.android.network.Resource
import app.network.repository.ApiRepository

class RewardsAndCountriesViewModel(val repository: ApiRepository) : ViewModel() {

    val rewardsData = MutableLiveData<Resource<*>>()

    val countriesData = MutableLiveData<Resource<*>>()
}
