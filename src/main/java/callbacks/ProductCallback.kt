/*
 * Receives a product fetched again for the cart (CartItemsFragment.loadProduct). Kind 6: on success
 * the fresh product replaces the stored original product of the cart line that holds [product]
 * with the same [attributes], keeping the line's quantity.
 */
package callbacks

import app.galbevio.android.network.ApiData
import app.galbevio.android.network.Resource
import app.galbevio.android.network.models.asyncDashboard.Value
import fragments.CartItemsFragment

class ProductCallback(
    val kind: Int,
    private val attributes: String?,
    private val fragment: CartItemsFragment,
    private val product: Value
) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        if (result !is Resource.Success<*> || !fragment.isAdded) return
        val context = fragment.requireContext()
        val line = ApiData.getInstance().getCartProducts(context)
            .firstOrNull { it.originalProduct?.id == product.id && it.attributes == attributes } ?: return
        val id = line.variationId?.toLongOrNull() ?: line.id
        ApiData.getInstance().setCartQuantity(context, id, line.quantity ?: "1", result.value as Value)
    }
}
