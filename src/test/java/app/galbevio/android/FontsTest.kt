/*
 * Dynamic fonts at the start: the splash loads the theme's heading and paragraph fonts named by
 * the server's default data (DynamicFontManager, downloaded once), and the screens' font utilities
 * hand them out, as a CustomTypefaceSpan applies them to text.
 */
package app.galbevio.android

import android.text.TextPaint
import app.galbevio.android.ui.activities.CheckoutActivity
import app.galbevio.android.ui.fragments.CustomTypefaceSpan
import com.appmysite.baselibrary.utils.AMSFontUtils
import org.junit.After
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StubServer

@RunWith(RobolectricTestRunner::class)
class FontsTest {

    @After
    fun stopServer() = StubServer.stop()

    @Test
    fun theStartLoadsTheThemesFontsForTheScreens() {
        Screens.startServer()
        AMSFontUtils.currentParagraphTypeface = null
        val activity = Robolectric.buildActivity(CheckoutActivity::class.java).setup().get()
        assertTrue(Screens.settle { shadowOf(activity).peekNextStartedActivity() != null })
        val paragraph = AMSFontUtils.currentParagraphTypeface!!
        assertTrue(AMSFontUtils.currentHeadingTypeface != null && AMSFontUtils.currentParagraphFont != null)
        val paint = TextPaint()
        CustomTypefaceSpan(paragraph).updateDrawState(paint)
        assertSame(paragraph, paint.typeface)
    }
}
