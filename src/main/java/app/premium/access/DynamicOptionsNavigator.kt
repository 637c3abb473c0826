/*
 * The premium gate in front of a feature: a feature that an in-app purchase product is linked to
 * (WindowInsetsValues.findProductId) opens only once that product is owned; any other feature runs
 * its action at once. Purchases are known only from the store, which answers unpaid here, so a
 * linked feature stays closed and the user is told so.
 */
package app.premium.access

import android.widget.Toast
import androidx.fragment.app.Fragment
import app.common.WindowInsetsValues
import app.galbevio.android.network.models.defaultData.DefaultData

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
            Toast.makeText(fragment.requireContext(), "Premium feature", Toast.LENGTH_SHORT).show()
        }
    }

    fun openDynamicOptions(fragment: Fragment, feature: String, defaultData: DefaultData?, values: Map<String, Any?>, fromMenu: Boolean, onGranted: (() -> Unit)?, action: () -> Unit) =
        handleFeatureAccess(fragment, feature, defaultData, values, fromMenu, onGranted, action)
}
