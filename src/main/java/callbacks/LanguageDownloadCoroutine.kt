/*
 * Starts an ML Kit download of the translation model for the activity's languageCode. Its outcome
 * goes to callbacks built over the given progress and status state. The coroutine returns as soon
 * as the listeners are attached, and completion arrives later through the task listeners rather
 * than by suspending.
 */
package callbacks

import android.util.Log
import androidx.compose.runtime.MutableState
import app.galbevio.android.ui.activities.AnimationActivity
import com.google.mlkit.common.model.DownloadConditions
import com.google.mlkit.common.model.RemoteModelManager
import com.google.mlkit.nl.translate.TranslateRemoteModel
import kotlinx.coroutines.CoroutineScope

class LanguageDownloadCoroutine(
    private val activity: AnimationActivity,
    private val progressState: MutableState<Float>,
    private val statusState: MutableState<String>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        Log.d("ML Kit", "Language *********************- " + activity.languageCode)
        val languageCode = activity.languageCode
        val resultCallback = LanguageDownloadResult(progressState, activity, statusState)
        val instance = RemoteModelManager.getInstance()
        // A DownloadConditions built with no options puts no network or charging requirement on
        // the download.
        val model = TranslateRemoteModel.Builder(languageCode).build()
        val conditions = DownloadConditions.Builder().build()
        val task = instance.download(model, conditions)
        // Both listeners are attached to the same task and report to resultCallback.
        task.addOnSuccessListener { resultCallback(true) }
            .addOnFailureListener { resultCallback(it) }
    }
}
