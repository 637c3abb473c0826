/*
 * Sets the TextView's text, then queues a TextViewRunnable on the view so it runs after this call
 * returns. Kind 0 queues runnable kind 1, and any other kind queues kind 0.
 */
package productdetails

import android.widget.TextView

class TextViewUpdater(val kind: Int, val view: TextView, val callback: TextViewHelper) : (String) -> Unit {
    override fun invoke(p1: String) {
        when (kind) {
            0 -> {
                view.text = p1
                view.post(TextViewRunnable(1, view, callback))
            }
            else -> {
                view.text = p1
                view.post(TextViewRunnable(0, view, callback))
            }
        }
    }
}
