/*
 * The product category screen's data: the store's top-level product categories, each with its
 * subcategories, loaded from the categories address (a retry loads them again).
 */
package app.search

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.galbevio.android.network.Resource
import app.network.repository.FilterRepository
import kotlinx.coroutines.launch

class ProductCategoryViewModel(val repository: FilterRepository) : ViewModel(), ProductCategoryCallback {
    val categories = MutableLiveData<Resource<Any>>()

    override fun loadCategories(request: String) {
        viewModelScope.launch {
            categories.value = repository.runInBackground { repository.api.getProductCategories(request, repository.requestHeaders(), mapOf("parent" to "0")) }
        }
    }
}
