/*
 * Count and list state of a rewards and countries screen: LoadCountJob publishes the rewards
 * answer in countData and LoadListJob the country list in listData, both through the repository.
 */
package app.search

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.galbevio.android.network.Resource
import app.network.repository.ApiRepository

class ProgressCallback(val repository: ApiRepository) : ViewModel() {

    val countData = MutableLiveData<Resource<*>>()

    val listData = MutableLiveData<Resource<*>>()
}
