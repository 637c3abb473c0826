/*
 * The README's start command (mvn test -Dtest=AppLauncher): the host's part of a launch. It starts
 * the replacement server on 127.0.0.1:8089, launches the launcher activity, follows the activities
 * it starts, prints the visible texts and writes target/screen.png. Not part of the test run.
 */
package app.galbevio.android

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import app.galbevio.android.ui.activities.CheckoutActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppLauncher {

    @Test
    fun launch() {
        Screens.startServer(Integer.getInteger("port", 8089))
        // The device's key store, which the demo build's admin token store opens.
        FakeAndroidKeyStore.install()
        var activity: Activity = Robolectric.buildActivity(CheckoutActivity::class.java).setup().get()
        var texts = emptyList<String>()
        var quiet = 0
        // Follows started activities and waits until the screen's texts stop changing.
        Screens.settle(30000) {
            shadowOf(activity).nextStartedActivity?.let { next -> activity = start(next) }
            val now = Screens.texts(activity.window.decorView)
            quiet = if (now == texts) quiet + 1 else 0
            texts = now
            quiet > 40
        }
        println("Activity: " + activity.javaClass.name)
        println("Fragments: " + (activity as? androidx.fragment.app.FragmentActivity)
            ?.supportFragmentManager?.fragments?.map { it.javaClass.simpleName })
        texts.forEach { println("  " + it) }
        screenshot(activity.window.decorView, File("target/screen.png"))
    }

    private fun start(intent: Intent): Activity {
        val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    private fun screenshot(root: View, out: File) {
        val width = 1080
        val height = 1920
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, width, height)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        out.parentFile.mkdirs()
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen: " + out.absolutePath)
    }
}
