/*
 * Takes the outcome of a language model download (LanguageDownloadCoroutine) to the language
 * screen's state: a failure shows its message, anything else that the model of the activity's
 * language is ready; either way the progress is full.
 */
package callbacks

import androidx.compose.runtime.MutableState
import app.galbevio.android.R
import app.galbevio.android.ui.activities.AnimationActivity

class LanguageDownloadResult(
    private val progressState: MutableState<Float>,
    private val activity: AnimationActivity,
    private val statusState: MutableState<String>,
) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        statusState.value = if (result is Exception) result.message.orEmpty() else activity.getString(R.string.language_model_ready, activity.languageCode)
        progressState.value = 1f
    }
}
