/*
 * Wraps a pending cart quantity change as a no-argument function that a caller can hold and run
 * later. Invoking it passes the captured resolution, quantity and callbacks to
 * CartWishListHelper.setCartQuantityFromResolution.
 */
package app.cart

import android.content.Context
import app.config.CartResolution
import app.search.CartSharedViewModel
import productdetails.HomeClickCallback

class VariableQuantityChangeAction(
    private val context: Context,
    private val resolution: CartResolution,
    private val quantity: Int,
    private val viewModel: CartSharedViewModel,
    private val listener: HomeClickCallback,
    private val variationId: String?
) : () -> Unit {
    override fun invoke() {
        CartWishListHelper.setCartQuantityFromResolution(
            context,
            resolution,
            quantity,
            viewModel,
            listener,
            variationId
        )
    }
}
