/*
 * Adapts one Kotlin lambda to the window-insets callback. The insets path ignores kind and always
 * builds a combined safe-area value for the lambda. Its other adapters (activity results, colour-space
 * functions, paging data-source transforms and sign-in task completion, kinds 1-17) are left out:
 * they forwarded to library-internal static helpers, and only those libraries' internals reach them.
 */
package app.config

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import kotlin.math.max

class SwitchedCallback(private val callback: (Any?) -> Any?, private val kind: Int) :
    OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        val cutout = insets.getInsets(WindowInsetsCompat.Type.displayCutout())
        val imeInsets = insets.getInsets(WindowInsetsCompat.Type.ime())
        // Each side takes the larger of the system-bar and display-cutout insets, so a cutout
        // deeper than the status bar wins. For example, a bar top of 63 and a cutout top of 80
        // give 80. The keyboard bottom is passed separately, not merged.
        val safeInsets = SafeAreaInsetValues(
            max(systemBars.left, cutout.left),
            max(systemBars.top, cutout.top),
            max(systemBars.right, cutout.right),
            max(systemBars.bottom, cutout.bottom),
            imeInsets.bottom
        )
        callback(safeInsets)
        return WindowInsetsCompat.CONSUMED
    }
}
