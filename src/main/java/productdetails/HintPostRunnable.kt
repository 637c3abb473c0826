/*
 * Runs after a checkout field's hint was set (HintSetter): gives the field's layout the
 * paragraph font through the checkout form's applyHintFont. Every mode does the same.
 */
package productdetails

import com.google.android.material.textfield.TextInputLayout

class HintPostRunnable(val mode: Int, private val layout: TextInputLayout, private val fragment: CheckoutFieldEditorFragment) : Runnable {
    override fun run() {
        fragment.applyHintFont(layout)
    }
}
