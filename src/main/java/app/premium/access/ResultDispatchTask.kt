/*
 * Acts on an entitlement lookup's result on the main thread, for the screen that asked: a found
 * purchase opens the feature (firstAction, then secondAction); none starts the purchase flow
 * (PurchaseFlowTask mode 0, unless one is already running), which tells the callbacks how it ends;
 * a purchase of another account is refused with a message. Nothing happens once the screen is gone.
 */
package app.premium.access

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.galbevio.android.network.models.defaultData.DefaultData
import kotlin.jvm.internal.Ref

class ResultDispatchTask(
    val result: PurchaseResult,
    val firstAction: () -> Unit,
    val productId: String,
    val defaultData: DefaultData?,
    val payload: Any?,
    val flag: Boolean,
    val firstRef: Ref.ObjectRef<*>,
    val secondAction: () -> Unit,
    val fragment: Fragment?,
    val callbacks: PurchaseCallbacks,
    val secondRef: Ref.ObjectRef<*>,
    val activity: FragmentActivity
) : Runnable {

    override fun run() {
        if (fragment?.isAdded == false) return
        when (result) {
            is EntitlementFound -> {
                DynamicOptionsNavigator.ownedProducts.add(productId)
                firstAction()
                secondAction()
            }
            is RestrictedEntitlement -> callbacks.invoke("Purchase restricted", "This purchase belongs to another account.")
            is EntitlementNotFound -> if (!DynamicOptionsNavigator.purchaseInProgress) {
                DynamicOptionsNavigator.purchaseInProgress = true
                PurchaseFlowTask(productId, firstRef, activity, callbacks, 0).invoke()
            }
        }
    }
}
