/*
 * The store's purchases of the user: boughtPurchases asks the billing client for the one-time
 * (INAPP) and subscription (SUBS) purchases at once and returns those that are bought, once both
 * have answered (PurchasesListener, PurchasesQueryRunnable); queryPurchases returns their number.
 * With no store there are none.
 */
package billing

import android.content.Context
import app.premium.access.PurchasesListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryPurchasesParams
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.suspendCancellableCoroutine
import productdetails.ListObserver

object PremiumManager {
    suspend fun queryPurchases(context: Context, billingClient: BillingClient): Any? = boughtPurchases(billingClient).size

    suspend fun boughtPurchases(billingClient: BillingClient): List<Purchase> {
        val purchases = ArrayList<Purchase>()
        suspendCancellableCoroutine<Any?> { waiting ->
            val answered = Ref.IntRef()
            val onComplete = ListObserver(waiting, 0)
            listOf(BillingClient.ProductType.INAPP, BillingClient.ProductType.SUBS).forEachIndexed { mode, type ->
                val params = QueryPurchasesParams.newBuilder().setProductType(type).build()
                billingClient.queryPurchasesAsync(params, PurchasesListener(purchases, answered, onComplete, mode))
            }
        }
        return purchases
    }
}
