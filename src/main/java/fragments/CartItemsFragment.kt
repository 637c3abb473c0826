/*
 * The list of cart lines. loadProduct fetches one product afresh from the store (the products
 * endpoint, filtered on its id) and hands the outcome, a Resource of the product, to a callback.
 */
package fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.galbevio.android.network.ApiData
import app.galbevio.android.network.ApiInterface
import app.galbevio.android.network.RemoteDataSource
import app.network.repository.CatalogRepository
import kotlinx.coroutines.launch

class CartItemsFragment : Fragment() {

    /** [extra] is unused by the cart (callers pass null). */
    fun loadProduct(id: Long?, callback: (Any?) -> Unit, extra: Any?) {
        val url = ApiData.getInstance().getDefaultData(requireContext())
            .api_version_info?.api_ams_wc_get_products?.apiUrl ?: return
        val repository = CatalogRepository(RemoteDataSource().buildApi(ApiInterface::class.java))
        viewLifecycleOwner.lifecycleScope.launch {
            callback(repository.runInBackground {
                repository.api.getProductList(url, repository.requestHeaders(), mapOf("include" to id.toString())).first()
            })
        }
    }
}
