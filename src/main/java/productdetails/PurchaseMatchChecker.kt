/*
 * Checks the expected id against the details' c field and sends the callback (true, details) on a
 * match, otherwise (false, null).
 */
package productdetails

import kotlinx.coroutines.CoroutineScope

class PurchaseMatchChecker(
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
