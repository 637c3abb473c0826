/*
 * Sets an EditText hint from a string value. Every kind takes the same action.
 */
package productdetails

import android.widget.EditText

class SetHintAction(
    val editText: EditText,
    val kind: Int
) : (String) -> Unit {
    override fun invoke(value: String) {
        when (kind) {
            0 -> {
                editText.setHint(value)
            }
            else -> {
                editText.setHint(value)
            }
        }
    }
}
