/*
 * Hands a string to a callback from inside a coroutine scope (CallbackDispatcher 4), so the
 * callback runs on that scope's dispatcher and not while the caller is still running.
 */
package jobs

import kotlinx.coroutines.CoroutineScope

class StringCallbackJob(
    private val callback: (String) -> Unit,
    private val text: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        callback(text)
    }
}
