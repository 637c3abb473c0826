/*
 * Connects the purchase flow's billing client when it was not ready: once connected the product
 * query goes on as PurchaseFlowTask would have started it; a failed connection or a lost service
 * ends the flow through onError on the main thread (TaskRunnable kind 3 for the lost service).
 */
package billing

import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import app.premium.access.PremiumAccessHelper
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import common.TaskRunnable

class ReconnectListener(
    val activity: FragmentActivity,
    val billingClient: BillingClient,
    val productId: String,
    val onSuccess: androidx.room.h_2,
    val onError: androidx.room.d
) : BillingClientStateListener {

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            PremiumAccessHelper.queryProductDetails(activity, billingClient, productId, onSuccess, onError)
        } else {
            Handler(Looper.getMainLooper()).post { onError.invoke("Billing not available") }
        }
    }

    override fun onBillingServiceDisconnected() {
        Handler(Looper.getMainLooper()).post(TaskRunnable(onError, 3))
    }
}
