/*
 * Opens a searchable option picker dialog when a form field is clicked. Before the dialog appears,
 * options whose names already appear comma-separated in the EditText are marked selected. The
 * variant then picks the host: 0 treats it as an OptionFieldFragment, any other value as a
 * CheckoutFieldEditorFragment, which also recolours the dialog from its theme colours. In both
 * paths the dialog is shown first, then its list gets an OptionListAdapter over the options
 * list, the search view gets a query listener, and the two buttons get listeners that receive the
 * dialog.
 */
package productdetails

import android.app.AlertDialog
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.RelativeLayout
import androidx.appcompat.widget.SearchView
import androidx.compose.ui.graphics.toArgb
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.galbevio.android.R
import app.galbevio.android.dao.CallbackDispatcher
import app.galbevio.android.network.models.checkoutFields.MultipleOptionData
import base.OptionPickerHost
import common.OptionListAdapter
import com.appmysite.baselibrary.posts.SelectionApplyClickListener

/**
 * The same options list object goes to the adapter, the search listener and the reset listener, so
 * the selection flags set in onClick are on the entries they all hold.
 */
class OptionPickerClickListener(
    private val askEditText: EditText,
    private val options: ArrayList<MultipleOptionData>,
    private val fragment: OptionPickerHost,
    private val onSave: Function1<*, *>,
    private val variant: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Mark the options already entered in the field as selected
        val text = askEditText.text.toString()
        // Empty text skips the matching; otherwise "Red, Blue" splits into "Red" and " Blue", each
        // trimmed before comparing with option names, and options not named keep whatever
        // selection they had.
        if (text.isNotEmpty()) {
            val multiple: List<String> = text.split(",")
            for (i in multiple) {
                val filterData = options.filter { it.name == i.trim() }
                if (filterData.isNotEmpty()) {
                    // When several options share a name, only the last of them is marked.
                    filterData.last().isSelected = true
                }
            }
        }
        when (variant) {
            0 -> {
                // The cast throws ClassCastException if this path is given an onSave that is not a
                // UserInputSetter.
                val dispatcher = CallbackDispatcher(16, askEditText, onSave as UserInputSetter)
                val fragment = this.fragment as OptionFieldFragment
                val alertDialog: AlertDialog
                val inflater = fragment.layoutInflater
                val dialogViews = inflater.inflate(R.layout.dialog_option_picker, null)
                val searchView: SearchView = dialogViews.findViewById(R.id.searchView)
                val recyclerView: RecyclerView = dialogViews.findViewById(R.id.rvOptions)
                val btnApply: Button = dialogViews.findViewById(R.id.btnApply)
                val btnReset: Button = dialogViews.findViewById(R.id.btnReset)

                // The search view is expanded and de-iconified right away, so the query box shows
                // open rather than as an icon.
                searchView.isActivated = true
                searchView.queryHint = fragment.getString(R.string.search_options)
                searchView.onActionViewExpanded()
                searchView.isIconified = false
                searchView.isFocusable = false
                searchView.requestFocusFromTouch()

                val alertDialogBuilder = AlertDialog.Builder(fragment.requireContext())
                alertDialogBuilder.setView(dialogViews)

                alertDialogBuilder.setCancelable(true)
                alertDialog = alertDialogBuilder.create()
                // The dialog is shown before the list and buttons are wired; that order still
                // works because they are views inside the same inflated layout.
                alertDialog.show()

                val adapter = OptionListAdapter(
                    R.layout.item_option, options, false,
                    OptionSelectionCallback(
                        fragment,
                        options,
                        1
                    )
                )
                recyclerView.layoutManager = LinearLayoutManager(fragment.requireContext())
                recyclerView.adapter = adapter
                searchView.setOnQueryTextListener(
                    CheckoutOptionQueryListener(
                        recyclerView,
                        options,
                        adapter,
                    )
                )

                // Apply gets a DialogClickListener with the dialog and variant 0; Reset gets a
                // SelectionApplyClickListener with the options, the dispatcher, code 2 and the
                // dialog.
                btnApply.setOnClickListener(DialogClickListener(alertDialog, 0))

                btnReset.setOnClickListener(
                    SelectionApplyClickListener(
                        options,
                        dispatcher,
                        2,
                        alertDialog
                    )
                )
            }

            else -> {
                // Unlike variant 0, onSave reaches the dispatcher uncast.
                val dispatcher = CallbackDispatcher(18, askEditText, onSave)
                val fragment = this.fragment as CheckoutFieldEditorFragment
                val alertDialog: AlertDialog
                val inflater = fragment.layoutInflater
                val dialogViews = inflater.inflate(R.layout.dialog_option_picker, null)
                val searchView: SearchView = dialogViews.findViewById(R.id.searchView)
                val recyclerView: RecyclerView = dialogViews.findViewById(R.id.rvOptions)
                val btnApply: Button = dialogViews.findViewById(R.id.btnApply)
                val btnReset: Button = dialogViews.findViewById(R.id.btnReset)
                val layoutSearch: RelativeLayout = dialogViews.findViewById(R.id.layoutSearch)

                searchView.isIconified = false
                // The search view's inner text field is found by looking up its id by name at run
                // time; if no view turns up, its colours are left unchanged.
                val searchEditId: Int = fragment.resources.getIdentifier("search_src_text", "id", "androidx.appcompat")
                val editText: EditText? = searchView.findViewById(searchEditId)
                val textColor = fragment.primaryColor
                if (editText != null) {
                    editText.setTextColor(textColor.toArgb())
                    editText.setHintTextColor(fragment.secondaryColor.toArgb())
                }
                layoutSearch.setBackgroundColor(fragment.defaultBackgroundColor.toArgb())
                // The buttons take the two theme colours in opposite roles: Reset is filled with
                // the primary colour and lettered in the background colour, Apply the other way
                // round.
                btnReset.setBackgroundColor(textColor.toArgb())
                btnReset.setTextColor(fragment.defaultBackgroundColor.toArgb())
                btnApply.setTextColor(textColor.toArgb())
                btnApply.setBackgroundColor(fragment.defaultBackgroundColor.toArgb())

                searchView.isActivated = true
                searchView.queryHint = fragment.getString(R.string.search_options)
                searchView.onActionViewExpanded()
                searchView.isIconified = false
                searchView.isFocusable = false
                searchView.requestFocusFromTouch()

                val alertDialogBuilder = AlertDialog.Builder(fragment.requireContext())
                alertDialogBuilder.setView(dialogViews)

                alertDialogBuilder.setCancelable(true)
                alertDialog = alertDialogBuilder.create()
                alertDialog.show()

                val adapter = OptionListAdapter(
                    R.layout.item_option, options, false,
                    OptionSelectionCallback(
                        fragment,
                        options,
                        1
                    )
                )
                recyclerView.layoutManager = LinearLayoutManager(fragment.requireContext())
                recyclerView.adapter = adapter
                searchView.setOnQueryTextListener(
                    CheckoutOptionSearchListener(
                        recyclerView,
                        options,
                        adapter,
                    )
                )

                // Same wiring as variant 0, but with variant 1 for the dialog listener and code 4
                // for the reset listener.
                btnApply.setOnClickListener(DialogClickListener(alertDialog, 1))

                btnReset.setOnClickListener(
                    SelectionApplyClickListener(
                        options,
                        dispatcher,
                        4,
                        alertDialog
                    )
                )
            }
        }
    }
}
