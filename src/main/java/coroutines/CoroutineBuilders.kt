/*
 * Builds a coroutine from a suspend function of one receiver, reporting to a ContinuationSink,
 * and hands it to its dispatcher (kotlin.coroutines intrinsics).
 */
package coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import results.WrappedException
import tasks.ContinuationSink

object CoroutineBuilders {

    @Suppress("UNCHECKED_CAST")
    fun create(receiver: ContinuationSink, completion: ContinuationSink, block: Function2<Any?, Any?, Any?>): Continuation<Unit> =
        (block as suspend Any?.() -> Any?).createCoroutineUnintercepted(receiver, Continuation(completion.context) { r ->
            completion.resumeWith(r.getOrElse { WrappedException(it) })
        })

    fun intercept(continuation: Continuation<Unit>): Continuation<Unit> = continuation.intercepted()
}
