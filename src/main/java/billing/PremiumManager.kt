/*
 * The store's purchases of the user: queryPurchases asks the billing client for the one-time
 * (INAPP) and subscription (SUBS) purchases at once and returns the number that are bought, once
 * both have answered (PurchasesListener, PurchasesQueryRunnable). With no store the answer is 0.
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
    suspend fun queryPurchases(context: Context, billingClient: BillingClient): Any? = suspendCancellableCoroutine { waiting ->
        val purchases = ArrayList<Purchase>()
        val answered = Ref.IntRef()
        val onComplete = ListObserver(waiting, 0)
        listOf(BillingClient.ProductType.INAPP, BillingClient.ProductType.SUBS).forEachIndexed { mode, type ->
            val params = QueryPurchasesParams.newBuilder().setProductType(type).build()
            billingClient.queryPurchasesAsync(params, PurchasesListener(purchases, answered, onComplete, mode))
        }
    }
}
