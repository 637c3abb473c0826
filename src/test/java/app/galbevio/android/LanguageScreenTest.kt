/*
 * The language screen (AnimationActivity) with translation on and a language chosen: it downloads
 * the language's model through the ML Kit stand-in and shows the progress and the result, or the
 * failed download's message.
 */
package app.galbevio.android

import android.content.Intent
import android.view.ViewGroup
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import app.galbevio.android.network.ApiData
import app.galbevio.android.ui.activities.AnimationActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class LanguageScreenTest {

    /**
     * Kept from start() so reset() can finish the activity's frames.
     */
    private var controller: ActivityController<*>? = null

    @Before
    fun translationOn() = ApiData.getInstance().setLanguageEnabled(true)

    @After
    fun reset() {
        // null clears the setting, and clearing the property keeps a failure set up by one test
        // out of the next.
        ApiData.getInstance().setLanguageEnabled(null)
        System.clearProperty("mlkit.download.error")
        Screens.finishFrames(controller)
    }

    private fun nodes(activity: AnimationActivity): List<SemanticsNode> {
        // Pending snapshot changes are applied first, so the semantics tree shows the latest
        // state.
        Snapshot.sendApplyNotifications()
        // The first child of cvMain is the Compose root. The unmerged tree lists each node's own
        // text separately.
        val root = (activity.cvMain.getChildAt(0) as ViewRootForTest).semanticsOwner.unmergedRootSemanticsNode
        // all() walks the tree in preorder, each node before its children.
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
        return all(root)
    }

    private fun texts(activity: AnimationActivity) = nodes(activity).flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }

    /**
     * This reads the current value of the first node with a progress range, and firstNotNullOf
     * throws if there is none.
     */
    private fun progress(activity: AnimationActivity) = nodes(activity).firstNotNullOf { it.config.getOrNull(SemanticsProperties.ProgressBarRangeInfo) }.current

    private fun start(): AnimationActivity {
        // The "language_code" extra chooses French, the language named in the expected messages.
        val intent = Intent(ApplicationProvider.getApplicationContext(), AnimationActivity::class.java).putExtra("language_code", "fr")
        return Robolectric.buildActivity(AnimationActivity::class.java, intent).setup().also { controller = it }.get()
    }

    @Test
    fun downloadsTheChosenLanguagesModelAndShowsItsProgressAndResult() {
        val activity = start()
        val ready = Screens.settle { (activity.cvMain as ViewGroup).childCount > 0 && "The fr language model is ready." in texts(activity) }
        // On failure the message lists the texts on screen, or "no content" when nothing was
        // composed.
        assertTrue(if ((activity.cvMain as ViewGroup).childCount > 0) texts(activity).toString() else "no content", ready)
        assertTrue(texts(activity).toString(), texts(activity).contains("Downloading the fr language model"))
        // A progress of 1f means the download reached its end.
        assertTrue(Screens.settle { progress(activity) == 1f })
    }

    @Test
    fun aFailedDownloadShowsItsMessage() {
        // This property makes the model download fail with this exact message. reset() clears it
        // again.
        System.setProperty("mlkit.download.error", "The model server cannot be reached.")
        val activity = start()
        assertTrue(Screens.settle { (activity.cvMain as ViewGroup).childCount > 0 && "The model server cannot be reached." in texts(activity) })
        assertEquals(false, texts(activity).contains("The fr language model is ready."))
    }
}
