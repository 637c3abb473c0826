/*
 * The receiving end of a coroutine seen from plain code: resumeWith takes the outcome, a value or
 * a results.WrappedException.
 */
package tasks

import kotlin.coroutines.CoroutineContext

interface ContinuationSink {
    val context: CoroutineContext
    fun resumeWith(result: Any?)
}
