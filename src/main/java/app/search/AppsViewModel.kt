/*
 * Holds five LiveData channels for views to observe and starts FetchParamsTask for a key and
 * parameter map in viewModelScope.
 */
package app.search

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.galbevio.android.network.Resource
import app.network.repository.ApiHolderB
import kotlinx.coroutines.launch
import java.util.HashMap

class AppsViewModel(
    val repository: ApiHolderB,
    application: Application
) : ViewModel() {
    val dataLiveData = MutableLiveData<Resource<Any>>()
    val statusLiveData = MutableLiveData<Resource<Any>>()
    val errorLiveData = MutableLiveData<Resource<Any>>()
    val messageLiveData = MutableLiveData<Resource<Any>>()
    val resultLiveData = MutableLiveData<Resource<Any>>()


    fun loadData(key: String, params: HashMap<String, Any?>) {
        // Each call launches its own coroutine, and all of them are cancelled when the view model
        // is cleared.
        viewModelScope.launch { FetchParamsTask(this@AppsViewModel, key, params).run() }
    }
}
