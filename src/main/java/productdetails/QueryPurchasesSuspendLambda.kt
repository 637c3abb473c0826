/*
 * Suspends for as long as PremiumManager.queryPurchases does and returns its result as Any?, so
 * the caller must cast it.
 */
package productdetails

import app.galbevio.android.BaseApplication
import billing.PremiumManager
import kotlinx.coroutines.CoroutineScope

/**
 * QueryPurchasesSuspendLambda — calls [PremiumManager.queryPurchases] with
 * the fragment's context and the application's billing client and returns
 * its result.
 */
class QueryPurchasesSuspendLambda(
    private val baseApp: BaseApplication,
    private val fragment: ActivationKeyFragment
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        // requireContext throws IllegalStateException if the fragment is not attached when this
        // runs.
        val context = fragment.requireContext()
        val filters = baseApp.billingClient()
        return PremiumManager.queryPurchases(context, filters)
    }

}
