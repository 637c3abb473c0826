/*
 * The language screen's Compose contents (AnimationActivity), by kind: 3 the bundled text shown
 * offline; 4 the model download, with its progress bar moving (ProgressAnimationCoroutine) while
 * LanguageDownloadCoroutine runs, then full with the download's result or error; 5 a note that
 * translation is off.
 */
package callbacks

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.galbevio.android.R
import app.galbevio.android.ui.activities.AnimationActivity
import kotlinx.coroutines.launch

class LanguageScreenContent(private val activity: AnimationActivity, private val kind: Int) : (Composer, Int) -> Unit {
    private val content: @Composable () -> Unit = { Show() }

    /** Called as the compiled form of [content] (a Compose lambda takes the composer and flags). */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) = (content as (Composer, Int) -> Unit)(composer, changed)

    @Composable
    private fun Show() {
        Column(Modifier.fillMaxWidth().padding(24.dp)) {
            when (kind) {
                3 -> Text(activity.getString(R.string.language_static_assets), color = Color(0xFF212121))
                4 -> {
                    val progress = remember { mutableStateOf(0f) }
                    val status = remember { mutableStateOf("") }
                    val done = remember { mutableStateOf(false) }
                    LaunchedEffect(Unit) {
                        launch { ProgressAnimationCoroutine(30, done, progress).invoke(this) }
                        LanguageDownloadCoroutine(activity, progress, status).invoke(this)
                    }
                    LaunchedEffect(status.value) { if (status.value.isNotEmpty()) done.value = true }
                    Text(activity.getString(R.string.language_downloading, activity.languageCode), color = Color(0xFF212121))
                    LinearProgressIndicator(progress.value, Modifier.fillMaxWidth().padding(vertical = 16.dp))
                    Text(status.value, color = Color(0xFF212121))
                }
                else -> Text(activity.getString(R.string.language_translation_off), color = Color(0xFF212121))
            }
        }
    }
}
