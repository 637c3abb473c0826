/*
 * A product screen opened from home. Changing a product's quantity here sets it in the stored
 * cart (0 or less removes it) and recounts the cart on the activity's cart view model, so the
 * home badge follows.
 */
package productdetails

import androidx.fragment.app.activityViewModels
import app.cart.CartWishListHelper
import app.galbevio.android.network.ApiData
import app.galbevio.android.network.models.asyncDashboard.Value
import app.search.CartSharedViewModel

class ComposeScreenHost : TitledListFragment() {
    private val cartShared: CartSharedViewModel by activityViewModels()

    fun updateQuantity(product: Value, quantity: Int) {
        val context = requireContext()
        val index = ApiData.getInstance().getCartProducts(context).indexOfFirst { it.id == product.id }
        when {
            quantity <= 0 -> if (index >= 0) ApiData.getInstance().removeCartProduct(context, index)
            index >= 0 -> ApiData.getInstance().setCartQuantityWithId(context, product.id, "$quantity")
            else -> ApiData.getInstance().addCartProduct(context, CartWishListHelper.buildCartItem(context, product, quantity))
        }
        cartShared.updateCart(context)
        cartShared.notifyCartChanged()
    }
}
