/*
 * Stand-in for the maker's UI library, written from the app's calls: a dialog fragment showing a
 * title, a description and up to two buttons (plus a close cross) from a BottomSheetModel; the
 * buttons call the ItemSelectCallbackListener.
 */
package com.appmysite.baselibrary.bottomsheet

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment

class BottomSheetCommonFragment : DialogFragment() {
    private var model = BottomSheetModel()
    private var listener: ItemSelectCallbackListener? = null

    fun setConfig(model: BottomSheetModel) {
        this.model = model
        isCancelable = model.cancellableOnTouchOutside
    }

    fun setListener(listener: ItemSelectCallbackListener?) {
        this.listener = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        val pad = (16 * resources.displayMetrics.density).toInt()
        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL
        root.setPadding(pad, pad, pad, pad)
        if (model.showCrossButton) {
            val cross = TextView(context)
            cross.text = "\u2715"
            cross.gravity = Gravity.END
            cross.setOnClickListener { dismiss() }
            root.addView(cross)
        }
        model.dialogTitle?.let { root.addView(TextView(context).apply { text = it; textSize = 18f }) }
        model.dialogDescription?.let { root.addView(TextView(context).apply { text = it }) }
        val positive = Button(context)
        positive.text = model.positiveButtonText ?: "OK"
        positive.setOnClickListener { listener?.onClickPositiveButton() ?: dismiss() }
        root.addView(positive)
        model.negativeButtonText?.let { label ->
            val negative = Button(context)
            negative.text = label
            negative.setOnClickListener { listener?.onClickNegativeButton() ?: dismiss() }
            root.addView(negative)
        }
        val dialog = Dialog(context)
        dialog.setContentView(root)
        dialog.setCanceledOnTouchOutside(model.cancellableOnTouchOutside)
        return dialog
    }
}
