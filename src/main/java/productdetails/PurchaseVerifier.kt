/*
 * Sends the callback (true, details) when id equals details.c and (false, null) for any other id.
 */
package productdetails

import kotlinx.coroutines.CoroutineScope

class PurchaseVerifier(
    private val id: String,
    private val details: com.android.billingclient.api.k_2,
    private val callback: PurchaseCallback2
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        if (id == details.c) {
            callback(Pair(true, details))
        } else {
            callback(Pair(false, null))
        }
    }
}
