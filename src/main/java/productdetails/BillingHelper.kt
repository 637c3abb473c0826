/*
 * A screen's store connection (ToggleCallbackLambda): connect starts the app's billing client,
 * refresh asks it again for the user's bought purchases (PremiumManager), none without a store.
 */
package productdetails

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.galbevio.android.BaseApplication
import billing.PremiumManager
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import kotlinx.coroutines.launch

class BillingHelper(private val fragment: Fragment) {
    private val client get() = (fragment.requireContext().applicationContext as BaseApplication).billingClient()

    /** The number of bought purchases that the last refresh found. */
    var purchases: Any? = 0
        private set

    fun connect() = client.startConnection(object : BillingClientStateListener {
        override fun onBillingSetupFinished(result: BillingResult) = Unit
        override fun onBillingServiceDisconnected() = Unit
    })

    fun refresh() {
        fragment.lifecycleScope.launch { purchases = PremiumManager.queryPurchases(fragment.requireContext(), client) }
    }
}
