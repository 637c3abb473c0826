/*
 * Closes the option picker's dialog, leaving the field as it was.
 */
package productdetails

import android.app.Dialog
import android.view.View

class DialogClickListener(private val dialog: Dialog, private val variant: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
