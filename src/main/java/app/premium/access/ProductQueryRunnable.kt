/*
 * Handles a product details response on the main thread and either launches the purchase or moves
 * on to the next query. Mode 0 holds the INAPP response: a usable product goes to
 * PremiumAccessHelper.launchPurchase. Otherwise it queries the same id as SUBS through a
 * ProductDetailsListener in mode 1, which posts a new runnable in mode 1. Mode 1 holds that SUBS
 * response and ends the chain with either a launch or an onError message. Both modes first check
 * PremiumAccessHelper.isPurchaseInProgress and stop if it is set.
 */
package app.premium.access

import android.app.Activity
import android.util.Log
import io.sentry.android.core.SentryLogcatAdapter
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryProductDetailsResult

/**
 * Runnable to handle product details query result on UI thread.
 * Mode 0 handles the INAPP query and falls back to SUBS, any other mode handles the SUBS query.
 */
class ProductQueryRunnable(
    val productDetailsResult: QueryProductDetailsResult,
    val billingResult: BillingResult,
    val productId: String,
    val activity: Activity,
    val billingClient: BillingClient,
    val onSuccess: androidx.room.h_2,
    val onError: androidx.room.d,
    val mode: Int
) : Runnable {

    override fun run() {
        when (mode) {
            0 -> {
                // The flag is read when the response arrives, not when the query was sent, so a
                // purchase started in between halts this flow.
                if (PremiumAccessHelper.isPurchaseInProgress) {
                    PremiumAccessHelper.onPurchaseAlreadyInProgress()
                } else {
                    val productDetailsList = productDetailsResult.productDetailsList
                    // Check if result is successful
                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK &&
                        productDetailsList.isNotEmpty()
                    ) {
                        // Only the first entry is launched; any further entries are ignored.
                        val productDetails = productDetailsList.firstOrNull()
                        if (productDetails != null) {
                            Log.d("PremiumAccessHelper", "Found product as INAPP: $productId")
                            PremiumAccessHelper.launchPurchase(activity, billingClient, productDetails, onSuccess, onError)
                            // Returning here skips the SUBS fallback below.
                            return
                        }
                    }

                    // Product not found as INAPP, try SUBS
                    Log.d("PremiumAccessHelper", "INAPP product not found, trying SUBS for: $productId")
                    // Every INAPP miss reaches this point, whether the response code failed or the
                    // list was empty, so an error response also triggers the SUBS retry.
                    val product = QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(productId)
                        .setProductType(BillingClient.ProductType.SUBS)
                        .build()
                    val queryProductDetailsParams =
                        QueryProductDetailsParams.newBuilder().setProductList(listOf(product)).build()

                    // Mode 1 makes the listener post a runnable that takes the SUBS branch below,
                    // and the same onSuccess and onError travel on with it.
                    billingClient.queryProductDetailsAsync(
                        queryProductDetailsParams,
                        ProductDetailsListener(productId, activity, billingClient, onSuccess, onError, 1)
                    )
                }
            }

            else -> {
                if (PremiumAccessHelper.isPurchaseInProgress) {
                    PremiumAccessHelper.onPurchaseAlreadyInProgress()
                } else {
                    val productDetailsList = productDetailsResult.productDetailsList
                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK &&
                        productDetailsList.isNotEmpty()
                    ) {
                        val productDetails = productDetailsList.firstOrNull()
                        if (productDetails != null) {
                            Log.d("PremiumAccessHelper", "Found product as SUBS: $productId")
                            PremiumAccessHelper.launchPurchase(activity, billingClient, productDetails, onSuccess, onError)
                        } else {
                            SentryLogcatAdapter.e(
                                "PremiumAccessHelper",
                                "Product details not found for: $productId (tried both INAPP and SUBS)"
                            )
                            onError.invoke("This product is currently unavailable. Please try again later.")
                        }
                    } else {
                        // A failed SUBS response logs only the SUBS debug message, because the
                        // INAPP result is not kept.
                        SentryLogcatAdapter.e(
                            "PremiumAccessHelper",
                            "Query product details failed for both INAPP and SUBS: " + billingResult.debugMessage
                        )
                        // Both failure paths give the user the same message.
                        onError.invoke("This product is currently unavailable. Please try again later.")
                    }
                }
            }
        }
    }
}
