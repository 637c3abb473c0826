/*
 * Sends the callback (true, details) when id equals details.productId and (false, null) for any other id.
 */
package productdetails

import kotlinx.coroutines.CoroutineScope

class PurchaseVerifier(
    private val id: String,
    private val details: com.android.billingclient.api.ProductDetails,
    private val callback: PurchaseCallback2
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        if (id == details.productId) {
            callback(Pair(true, details))
        } else {
            callback(Pair(false, null))
        }
    }
}
