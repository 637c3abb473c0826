/*
 * The product details' state: the product shown, its loading result, its variations (fetched a
 * page of 100) and the attribute rows they allow, the wishlist and related products results, and
 * the flag that asks the screen to scroll to its reviews.
 */
package app.search

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.galbevio.android.network.Resource
import app.galbevio.android.network.models.asyncDashboard.Attribute
import app.galbevio.android.network.models.asyncDashboard.Value
import app.galbevio.android.network.models.variations.VariationsData
import app.network.repository.FilterRepository
import kotlinx.coroutines.launch

class ProductDetailsViewModel(val repository: FilterRepository) : ViewModel() {
    var product = Value()
    val productResult = MutableLiveData<Resource<Value>>()
    val variationsResult = MutableLiveData<Resource<VariationsData>>()
    @JvmField
    val scrollToReviews = MutableLiveData(false)

    fun isLoaded() = product.id != 0L

    /** The product [id] from the list address (include=id). */
    fun fetchProduct(url: String, id: Long) = viewModelScope.launch {
        val result = repository.fetchProductList(url, "", hashMapOf("include" to id))
        productResult.value = when {
            result is Resource.Success && result.value.isNotEmpty() -> Resource.Success(result.value[0])
            result is Resource.Success -> Resource.Failure(false, 404, null)
            else -> result as Resource.Failure
        }
    }

    fun fetchAllVariationsByPages(url: String) = viewModelScope.launch {
        variationsResult.value = repository.runInBackground { repository.api.getVariations(url, repository.requestHeaders()) }
    }

    /** The attributes the variations take, each with the options some variation has; handed to [callback]. */
    fun getAllVariations(product: Value, variations: VariationsData, callback: (List<Attribute>) -> Unit) {
        callback(product.attributes.orEmpty().filter { it.variation }.map { attribute ->
            val used = variations.flatMap { v -> v.attributes.filter { it.id == attribute.id }.map { it.option.lowercase() } }.toSet()
            attribute.copy(options = attribute.options.orEmpty().filter { it.lowercase() in used || attribute.options_slugs.orEmpty().getOrNull(attribute.options!!.indexOf(it)) in used })
        })
    }
}
