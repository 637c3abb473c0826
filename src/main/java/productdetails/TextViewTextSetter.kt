/*
 * Function object that writes each string it is called with into the wrapped TextView.
 */
package productdetails

import android.widget.TextView

class TextViewTextSetter(
    private val view: TextView,
    val variant: Int
) : (String) -> Unit {
    // Every variant sets the text in the same way.
    override fun invoke(text: String) {
        view.text = text
    }
}
