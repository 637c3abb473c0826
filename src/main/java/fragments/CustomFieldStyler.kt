/*
 * Styles a custom checkout field once its text is set (CallbackDispatcher 13 to 15): every text
 * in the field's views gets the form's text colour.
 */
package fragments

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

class CustomFieldStyler(private val textColor: Int) {
    fun style(view: View) {
        when (view) {
            is TextView -> view.setTextColor(textColor)
            is ViewGroup -> for (i in 0 until view.childCount) style(view.getChildAt(i))
        }
    }
}
