/*
 * Acts once, on the view's first attach. It removes itself, then asks for insets to be dispatched,
 * so an insets listener set before attachment still receives values.
 */
package app.config

import android.view.View
import androidx.core.view.ViewCompat

class AttachStateListener(private val kind: Int) : View.OnAttachStateChangeListener {
    private fun ignore(view: View) {}

    override fun onViewAttachedToWindow(v: View) {
        when (kind) {
            0 -> {
                v.removeOnAttachStateChangeListener(this)
                ViewCompat.requestApplyInsets(v)
            }
            else -> {
                v.removeOnAttachStateChangeListener(this)
                v.requestApplyInsets()
            }
        }
    }

    override fun onViewDetachedFromWindow(v: View) {
        when (kind) {
            0 -> Unit
            else -> Unit
        }
    }
}
