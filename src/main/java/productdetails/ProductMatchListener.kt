/*
 * Hears the store's answer to InAppPurchaseQuery for the owner's screen: on the main thread the
 * answer's first product is checked against the id asked for (PurchaseVerifier); a failed query or
 * no product reports (false, null).
 */
package productdetails

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.QueryProductDetailsResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ProductMatchListener(
    private val owner: Fragment,
    private val handler: PurchaseCallback2,
    private val id: String
) : ProductDetailsResponseListener {
    override fun onProductDetailsResponse(billingResult: BillingResult, productDetailsResult: QueryProductDetailsResult) {
        owner.lifecycleScope.launch(Dispatchers.Main) {
            val details = productDetailsResult.productDetailsList.firstOrNull()
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && details != null) {
                PurchaseVerifier(id, details, handler)(this)
            } else {
                handler(Pair(false, null))
            }
        }
    }
}
