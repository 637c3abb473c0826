/*
 * The splash's last step once the fonts are handled: waits for the settings job, then goes on to
 * the ads and the next screen (SplashFragment.handleAdvertisements). PurchaseFlowTask's default
 * mode launches it; the last argument is the unused continuation slot.
 * Nothing in the app reaches it: nothing starts PurchaseFlowTask in that mode, and SplashFragment
 * does the same step inline. It exists only so that the mode compiles.
 */
package productdetails

import app.galbevio.android.network.models.defaultData.DefaultData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlin.coroutines.Continuation

class ProductLoadBlock(
    private val settingsJob: Job,
    private val fragment: SplashFragment,
    private val defaultData: DefaultData,
    unused: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        settingsJob.join()
        fragment.handleAdvertisements(defaultData)
    }
}
