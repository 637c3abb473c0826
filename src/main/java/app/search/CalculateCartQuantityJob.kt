/*
 * Adds up the quantity of every product that getCartProducts returns and publishes the total as
 * the shared cart count.
 */
package app.search

import android.content.Context
import app.galbevio.android.network.ApiData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CalculateCartQuantityJob(
    private val context: Context,
    private val cartViewModel: CartSharedViewModel
) {
    suspend fun run() {
        val cartProducts = ApiData.getInstance().getCartProducts(context)
        var cartQuantity = 0
        // map is used only to visit each product; an empty cart leaves the total at 0, and
        // quantities 2 and 3 give 5.
        cartProducts.map {
            cartQuantity += it.quantity.toInt()
        }
        // The total is published on the main thread
        withContext(Dispatchers.Main) {
            cartViewModel.cartCount.value = cartQuantity
        }
    }
}
