/*
 * Follows a text change on a view (TextViewRunnable): gives the view the loaded paragraph
 * typeface, when dynamic fonts are on, so translated texts keep the store's font.
 */
package productdetails

import android.widget.TextView
import com.appmysite.baselibrary.utils.AMSFontUtils

class TextViewHelper {
    companion object {
        @JvmStatic
        fun updateTextView(view: TextView) {
            AMSFontUtils.currentParagraphTypeface?.let { view.typeface = it }
        }
    }
}
