/*
 * Starts a built coroutine by resuming it with its first value; onCancellation, when given, runs
 * if resuming throws.
 */
package dispatch

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

object SafeRunner {
    fun run(continuation: Continuation<Unit>, value: Unit, onCancellation: ((Throwable) -> Unit)?) {
        try {
            continuation.resume(value)
        } catch (e: Throwable) {
            onCancellation?.invoke(e)
            throw e
        }
    }
}
