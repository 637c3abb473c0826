/*
 * Moves a progress value toward 0.9 in 100 steps, waiting delayMillis between steps, and stops
 * early at 1.0 once cancelled is set.
 */
package callbacks

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import timing.delayFor

class ProgressAnimationCoroutine(
    private val delayMillis: Long,
    private val cancelled: MutableState<Boolean>,
    private val progress: MutableState<Float>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        var i = 1
        while (true) {
            // Step i gives 0.009 * i, so i = 50 gives 0.45 and i = 100 gives 0.9.
            val percentage = (0.9f / 100) * i
            progress.value = percentage
            delayFor(delayMillis)
            if (cancelled.value) {
                progress.value = 1.0f
                break
            }
            if (i == 100) {
                break
            }
            i++
        }
        // Without cancellation the loop ends at i = 100, and progress is pinned to exactly 0.9 to
        // absorb float rounding in the last step.
        if (!cancelled.value) {
            progress.value = 0.9f
        }
    }
}
