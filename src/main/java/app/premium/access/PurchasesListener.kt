/*
 * Receives purchases query responses and posts a PurchasesQueryRunnable to the main looper,
 * passing the mode on. The INAPP and SUBS listeners share one purchase list and one counter, so
 * posting keeps every change to that state on a single thread.
 */
package app.premium.access

import android.os.Handler
import android.os.Looper
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import kotlin.jvm.internal.Ref
import productdetails.ListObserver

/**
 * Hands purchases query results to [PurchasesQueryRunnable] on the main thread
 * (mode 0 for INAPP, any other mode for SUBS).
 */
class PurchasesListener(
    val allPurchases: ArrayList<Purchase>,
    val completedQueries: Ref.IntRef,
    val onComplete: ListObserver,
    val mode: Int
) : PurchasesResponseListener {

    override fun onQueryPurchasesResponse(billingResult: BillingResult, purchases: List<Purchase>) {
        // Both branches are the same apart from the mode handed to the runnable.
        when (mode) {
            0 -> {
                // Run on UI thread
                Handler(Looper.getMainLooper()).post(
                    PurchasesQueryRunnable(billingResult, purchases, allPurchases, completedQueries, onComplete, 0)
                )
            }

            else -> {
                // Run on UI thread
                Handler(Looper.getMainLooper()).post(
                    PurchasesQueryRunnable(billingResult, purchases, allPurchases, completedQueries, onComplete, 1)
                )
            }
        }
    }
}
