/*
 * Holds shipping data for an order: shippingMethods is filled by EditUserProfileJob, while
 * selectedShipping receives the result of choosing a method here.
 */
package app.search

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.common.ApiHelper
import app.network.repository.ShippingMethodsRequest
import app.network.repository.ShippingRepository
import app.galbevio.android.network.Resource
import app.galbevio.android.network.models.shipping.ShippingMethodModel
import kotlinx.coroutines.launch

class ShippingViewModel(
    val repository: ShippingRepository
) : ViewModel() {
    
    val shippingMethods = MutableLiveData<Resource<*>>()
    
    val selectedShipping = MutableLiveData<Resource<*>>()
    
    /**
     * Launches in viewModelScope, so the request is cancelled if the view model is cleared; each
     * call overwrites selectedShipping with its own result.
     */
    fun setShippingMethod(orderId: String, shippingMethod: ShippingMethodModel) {
        viewModelScope.launch {
            // viewModelScope runs on the main dispatcher, which setting a LiveData value requires.
            selectedShipping.value = ApiHelper.runInBackground(
                ShippingMethodsRequest(repository, orderId, shippingMethod)
            )
        }
    }
}
