/*
 * Stand-in for the maker's UI library, written from the app's calls: the reset button of an
 * option picker dialog. It hands an empty selection to the callback and closes the dialog.
 */
package com.appmysite.baselibrary.posts

import android.app.Dialog
import android.view.View

class SelectionApplyClickListener(
    private val options: List<*>,
    private val callback: (Any?) -> Any?,
    private val code: Int,
    private val dialog: Dialog
) : View.OnClickListener {
    override fun onClick(v: View?) {
        callback("")
        dialog.dismiss()
    }
}
