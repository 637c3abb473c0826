/*
 * The last step of a sign-in, run in the screen's lifecycle scope once the auth cookies were
 * applied (CallbackDispatcher 21): it reports the login as completed, successfully when the cookies
 * were set, through the host's shared loginCompleted.
 */
package fragments

import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

class MiniCartRefreshJob(
    owner: LifecycleOwner,
    private val host: MiniCartHost,
    private val cookiesApplied: Boolean,
    continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        host.iapViewModel.loginCompleted.value = cookiesApplied
    }
}
