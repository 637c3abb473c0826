/*
 * Holds the menu repository and two LiveData slots, cartItems and cartTotal, that carry Resource
 * results; this class only exposes them and never writes them itself.
 */
package app.search

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.network.repository.MenuRepository
import app.galbevio.android.network.Resource

class CartViewModel2(
    val repository: MenuRepository
) : ViewModel() {
    
    val cartItems = MutableLiveData<Resource<*>>()
    
    val cartTotal = MutableLiveData<Resource<*>>()
    
}
