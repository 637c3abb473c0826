/*
 * Stand-in for the maker's UI library, written from the app's calls: the button of an option
 * picker dialog that applies the selection. The names of the selected options, joined by ", ",
 * go to the callback (an empty text when none is selected), and the dialog closes.
 */
package com.appmysite.baselibrary.posts

import android.app.Dialog
import android.view.View
import app.galbevio.android.network.models.checkoutFields.MultipleOptionData

class SelectionApplyClickListener(
    private val options: List<*>,
    private val callback: (Any?) -> Any?,
    private val code: Int,
    private val dialog: Dialog
) : View.OnClickListener {
    override fun onClick(v: View?) {
        callback(options.filterIsInstance<MultipleOptionData>().filter { it.isSelected }.joinToString(", ") { it.name })
        dialog.dismiss()
    }
}
