/*
 * The premium gate in front of a feature: a feature that an in-app purchase product is linked to
 * (WindowInsetsValues.findProductId) opens only once that product is owned; any other feature runs
 * its action at once. A linked feature asks the store for the user's purchases (PremiumManager,
 * EntitlementResultHandler, ResultDispatcher); without the product the purchase flow starts
 * (ResultDispatchTask, PurchaseFlowTask). The store answers unpaid here, so a linked feature stays
 * closed and the user sees the flow's message in a dialog.
 */
package app.premium.access

import android.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.common.WindowInsetsValues
import app.galbevio.android.BaseApplication
import app.galbevio.android.network.models.defaultData.DefaultData
import billing.PremiumManager
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

object DynamicOptionsNavigator {

    val instance = this

    /** Ids of products the store confirmed as bought in this run. */
    val ownedProducts = mutableSetOf<String>()

    var purchaseInProgress = false

    fun endPurchaseFlow() {
        purchaseInProgress = false
    }

    /**
     * Runs [action] when [feature] ([config] names the item for item-linked features) is open to
     * the user; [onGranted] runs first when given.
     */
    fun handleFeatureAccess(fragment: Fragment, feature: String, defaultData: DefaultData?, config: Any?, fromMenu: Boolean, onGranted: (() -> Unit)?, action: () -> Unit) {
        val productId = WindowInsetsValues.findProductId(feature, defaultData, config)
        if (productId == null || ownedProducts.contains(productId)) {
            onGranted?.invoke()
            action()
        } else if (fragment.isAdded) {
            val activity = fragment.requireActivity()
            val callbacks = ProductRequest { title, message ->
                if (fragment.isAdded) AlertDialog.Builder(activity).setTitle(title).setMessage(message).setPositiveButton(android.R.string.ok, null).show()
            }
            val dispatcher = ResultDispatcher(onGranted ?: {}, productId, defaultData, config, fromMenu, Ref.ObjectRef<String?>(), action, fragment, callbacks, Ref.ObjectRef<Any?>(), activity)
            val lookup = EntitlementResultHandler(dispatcher, productId)
            val billingClient = (activity.application as? BaseApplication)?.billingClient
            fragment.lifecycleScope.launch {
                val bought = billingClient != null && PremiumManager.boughtPurchases(billingClient).any { productId in it.products }
                lookup(if (bought) EntitlementFound(productId, "Google Play") else EntitlementNotFound(productId, "No purchase found"))
            }
        }
    }

    fun openDynamicOptions(fragment: Fragment, feature: String, defaultData: DefaultData?, values: Map<String, Any?>, fromMenu: Boolean, onGranted: (() -> Unit)?, action: () -> Unit) =
        handleFeatureAccess(fragment, feature, defaultData, values, fromMenu, onGranted, action)
}
