/*
 * The purchase flow's store calls. A product's details are asked for as a one-time product
 * (INAPP) first and then as a subscription (ProductDetailsListener, ProductQueryRunnable); a
 * product found is launched in the store's purchase screen. isPurchaseInProgress stops the
 * answers of an older query once a purchase has been launched.
 */
package app.premium.access

import android.app.Activity
import android.util.Log
import androidx.fragment.app.FragmentActivity
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.QueryProductDetailsParams

object PremiumAccessHelper {
    var isPurchaseInProgress = false

    fun onPurchaseAlreadyInProgress() {
        Log.d("PremiumAccessHelper", "A purchase is already in progress")
    }

    fun queryProductDetails(activity: FragmentActivity, billingClient: BillingClient, productId: String, onSuccess: androidx.room.h_2, onError: androidx.room.d) {
        val product = QueryProductDetailsParams.Product.newBuilder()
            .setProductId(productId)
            .setProductType(BillingClient.ProductType.INAPP)
            .build()
        billingClient.queryProductDetailsAsync(
            QueryProductDetailsParams.newBuilder().setProductList(listOf(product)).build(),
            ProductDetailsListener(productId, activity, billingClient, onSuccess, onError, 0)
        )
    }

    /** A subscription is bought with its first offer; the store's refusal goes to [onError]. */
    fun launchPurchase(activity: Activity, billingClient: BillingClient, productDetails: ProductDetails, onSuccess: androidx.room.h_2, onError: androidx.room.d) {
        val details = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetails)
        productDetails.subscriptionOfferDetails?.firstOrNull()?.let { details.setOfferToken(it.offerToken) }
        val result = billingClient.launchBillingFlow(
            activity,
            BillingFlowParams.newBuilder().setProductDetailsParamsList(listOf(details.build())).build()
        )
        if (result.responseCode == BillingClient.BillingResponseCode.OK) {
            isPurchaseInProgress = true
            onSuccess.invoke()
        } else {
            onError.invoke(result.debugMessage)
        }
    }
}
