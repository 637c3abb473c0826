/*
 * Holds the menu repository and two LiveData slots, primaryMenu and secondaryMenu, that carry Resource
 * results; this class only exposes them and never writes them itself.
 */
package app.search

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.network.repository.MenuRepository
import app.galbevio.android.network.Resource

class MenuViewModel(
    val repository: MenuRepository
) : ViewModel() {
    
    val primaryMenu = MutableLiveData<Resource<*>>()
    
    val secondaryMenu = MutableLiveData<Resource<*>>()
    
}
