/*
 * Sets the TextView's text, then queues a TextViewRunnable on the view so it runs after this call
 * returns. Kind 0 queues runnable kind 1, and any other kind queues kind 0.
 */
package productdetails

import android.widget.TextView

class TextViewUpdater(val kind: Int, val view: TextView, val helper: TextViewHelper) : (String) -> Unit {
    override fun invoke(text: String) {
        when (kind) {
            0 -> {
                view.text = text
                view.post(TextViewRunnable(1, view, helper))
            }
            else -> {
                view.text = text
                view.post(TextViewRunnable(0, view, helper))
            }
        }
    }
}
