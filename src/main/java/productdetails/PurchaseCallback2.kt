/*
 * Hears whether the store sells the product that a screen asked about (InAppPurchaseQuery,
 * PurchaseVerifier): the wishlist screen keeps the product found (ComposeFooterHost.purchase, null
 * when none) and the waiting callback is told whether one was found.
 */
package productdetails

import com.android.billingclient.api.ProductDetails

class PurchaseCallback2(
    private val kind: Int,
    private val id: String,
    private val owner: Any,
    private val callback: (Any?) -> Unit,
    private val loggedIn: Boolean
) : (Pair<Boolean, ProductDetails?>) -> Unit {
    override fun invoke(result: Pair<Boolean, ProductDetails?>) {
        when (kind) {
            else -> {
                (owner as ComposeFooterHost).purchase = result.second
                callback(result.first)
            }
        }
    }
}
