/*
 * Checks the expected id against the details' productId and sends the callback (true, details) on a
 * match, otherwise (false, null).
 */
package productdetails

import kotlinx.coroutines.CoroutineScope

class PurchaseMatchChecker(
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
