/*
 * Hears one result for what it was built for, chosen by kind: kind 0 hands the number of purchases
 * that a restore found (PurchasesQueryRunnable) to the query waiting for it (PremiumManager).
 */
package productdetails

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class ListObserver(private val target: Any, private val kind: Int) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        when (kind) {
            else -> (target as Continuation<Any?>).resume(value)
        }
    }
}
