/*
 * Adds window-inset values on top of a view's original padding, height or margins. Those originals
 * are remembered the first time each view is adjusted. Because the bases are cached, calling again
 * with new insets replaces the earlier offset instead of stacking it.
 */
package app.config

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.core.view.ViewCompat
import java.util.WeakHashMap

/**
 * Weak keys let an unreferenced view be collected along with its remembered original values.
 */
private val paddingCache = WeakHashMap<View, Any>()
private val heightCache = WeakHashMap<View, Any>()
private val marginCache = WeakHashMap<View, Any>()

object EdgeToEdgeUtils {

fun setInsetsListener(view: View, listener: (Any?) -> Unit) {
    ViewCompat.setOnApplyWindowInsetsListener(view, SwitchedCallback(listener, 0))
    // An attached view gets its insets request now; otherwise the attach listener makes the
    // request once the view attaches.
    if (view.isAttachedToWindow) ViewCompat.requestApplyInsets(view)
    else view.addOnAttachStateChangeListener(AttachStateListener(0))
}

fun applyPadding(view: View, start: Int = 0, top: Int = 0, end: Int = 0, bottom: Int = 0, adjustHeight: Boolean = false) {
    // With an original top padding of 16, a top inset of 80 gives 96. A later call with 60 gives
    // 76, not 156.
    val base = paddingCache.getOrPut(view) { PaddingSnapshot(view.paddingLeft, view.paddingTop, view.paddingRight, view.paddingBottom) } as PaddingSnapshot
    view.setPadding(base.left + start, base.top + top, base.right + end, base.bottom + bottom)
    if (adjustHeight) {
        val baseHeight = heightCache.getOrPut(view) { view.layoutParams.height } as Int
        // Only fixed, non-negative heights grow by the bottom inset. MATCH_PARENT and WRAP_CONTENT
        // are negative, so they stay as they are.
        if (baseHeight >= 0) view.layoutParams = view.layoutParams.also { it.height = baseHeight + bottom }
    }
}

fun applyMargins(view: View, end: Int = 0, bottom: Int = 0) {
    // Requires MarginLayoutParams. Left and top are reset to their originals, while right and
    // bottom get the added offsets.
    val params = view.layoutParams as ViewGroup.MarginLayoutParams
    val base = marginCache.getOrPut(view) { MarginValues(params.leftMargin, params.topMargin, params.rightMargin, params.bottomMargin) } as MarginValues
    params.leftMargin = base.left
    params.topMargin = base.top
    params.rightMargin = base.right + end
    params.bottomMargin = base.bottom + bottom
    view.layoutParams = params
}

fun statusBarHeight(context: Context, insets: SafeAreaInsetValues): Int {
    // Falls back to the platform status-bar dimension when the insets report no top, and returns 0
    // if that resource is not found.
    if (insets.top > 0) return insets.top
    val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
    return if (id != 0) context.resources.getDimensionPixelSize(id) else 0
}

}

@Composable
fun Modifier.shellSafeDrawingPadding(insets: SafeAreaInsetValues): Modifier {
    val d = LocalDensity.current
    return padding(
        PaddingValues(
            start = with(d) { insets.left.toDp() },
            top = with(d) { insets.top.toDp() },
            end = with(d) { insets.right.toDp() },
            bottom = with(d) { insets.bottom.toDp() }
        )
    )
}
