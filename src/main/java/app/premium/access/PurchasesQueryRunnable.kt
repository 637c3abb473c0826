/*
 * Merges one purchases query response into the shared list and, on the second completion, reports
 * the total count to the ListObserver. Mode 0 and any other mode run the same steps and differ
 * only in their log text. When PurchasesListener posts them, both runnables run on the main
 * thread, so the counter increments and list additions do not interleave.
 */
package app.premium.access

import android.util.Log
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import kotlin.jvm.internal.Ref
import productdetails.ListObserver

/**
 * Runnable to handle a purchases query result (mode 0 for INAPP, any other mode for SUBS).
 * Reports the total once both queries have completed.
 */
class PurchasesQueryRunnable(
    val billingResult: BillingResult,
    val purchases: List<Purchase>,
    val allPurchases: ArrayList<Purchase>,
    val completedQueries: Ref.IntRef,
    val onComplete: ListObserver,
    val mode: Int
) : Runnable {

    override fun run() {
        when (mode) {
            0 -> {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    // Only purchases in the PURCHASED state are kept; any purchase in another
                    // state is dropped.
                    val purchased = purchases.filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }
                    allPurchases.addAll(purchased)
                    Log.d("PremiumAccessHelper", "Found " + purchased.size + " INAPP purchases")
                } else {
                    // A failed query adds nothing to the list but still counts as completed below,
                    // so the other query's result is still reported.
                    Log.e(
                        "PremiumAccessHelper",
                        StringBuilder("Failed to query INAPP purchases: ").append(billingResult.debugMessage).toString()
                    )
                }
                // This fires once, on whichever response arrives second. For example, if INAPP
                // finds 1 purchase and SUBS fails, the SUBS runnable raises the counter to 2 and
                // reports 1. The counter must start at 0 for the pair of queries.
                if (++completedQueries.element == 2) {
                    val size = allPurchases.size
                    Log.d(
                        "PremiumAccessHelper",
                        "Restore purchases completed. Total purchases found: $size"
                    )
                    onComplete.invoke(size)
                }
            }

            else -> {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    val purchased = purchases.filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }
                    allPurchases.addAll(purchased)
                    Log.d("PremiumAccessHelper", "Found " + purchased.size + " SUBS purchases")
                } else {
                    Log.e(
                        "PremiumAccessHelper",
                        StringBuilder("Failed to query SUBS purchases: ").append(billingResult.debugMessage).toString()
                    )
                }
                if (++completedQueries.element == 2) {
                    val size = allPurchases.size
                    Log.d(
                        "PremiumAccessHelper",
                        "Restore purchases completed. Total purchases found: $size"
                    )
                    onComplete.invoke(size)
                }
            }
        }
    }
}
