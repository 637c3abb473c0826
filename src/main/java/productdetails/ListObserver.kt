/*
 * Hears one result for what it was built for, chosen by kind: kind 0 hands the number of purchases
 * that a restore found (PurchasesQueryRunnable) to the query waiting for it (PremiumManager); kind 7
 * shows the filter lists that arrived on the filter screen (ProductFilterFragment), unticked.
 */
package productdetails

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class ListObserver(private val target: Any, private val kind: Int) : ResultCallback2 {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        when (kind) {
            7 -> (target as ProductFilterFragment).onClearClick()
            else -> (target as Continuation<Any?>).resume(value)
        }
    }
}
