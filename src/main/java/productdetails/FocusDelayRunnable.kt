/*
 * Receives the date chosen in the checkout form's date picker: the field shows it and leaves its
 * focused look, and the field's callback gets the same text.
 */
package productdetails

import android.widget.EditText

class FocusDelayRunnable(
    private val editText: EditText,
    private val callback: (Any?) -> Any?,
    private val kind: Int
) : (String) -> Unit {
    override fun invoke(date: String) {
        editText.setText(date)
        editText.clearFocus()
        callback(date)
    }
}
