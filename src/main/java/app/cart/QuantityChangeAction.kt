/*
 * Captures everything CartWishListHelper.setCartQuantityById needs as a no-argument function, so
 * the change by product id runs only when invoked. The fragment and sections are kept for the
 * helper's fallback, which reopens product options if the cart update throws.
 */
package app.cart

import android.content.Context
import app.search.CartSharedViewModel
import app.galbevio.android.network.models.asyncDashboard.Value
import productdetails.HomeClickCallback
import productdetails.HomeFragment

class QuantityChangeAction(
    private val context: Context,
    private val quantity: Int,
    private val productId: Long,
    private val product: Value,
    private val viewModel: CartSharedViewModel,
    private val listener: HomeClickCallback,
    private val variationId: String?,
    private val fragment: HomeFragment,
    private val sections: List<INetworkItemModel>
) : () -> Unit {

    override fun invoke() {
        CartWishListHelper.setCartQuantityById(
            context,
            quantity,
            productId,
            product,
            viewModel,
            listener,
            variationId,
            fragment,
            sections
        )
    }
}
