/*
 * Stand-in for the maker's UI library, written from the app's calls: the filter screen, one
 * heading per group and a check box per term, with Apply and Clear buttons that call the
 * AMSFilterComposeListener.
 */
package com.appmysite.baselibrary.posts

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

class AMSFilterComposeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private var listener: AMSFilterComposeListener? = null
    private var groups: MutableList<AMSFilterModel> = ArrayList()
    private val list = LinearLayout(context)

    init {
        orientation = VERTICAL
        list.orientation = VERTICAL
        val scroll = ScrollView(context)
        scroll.addView(list)
        addView(scroll, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
        val buttons = LinearLayout(context)
        val clear = Button(context)
        clear.text = "Clear"
        clear.setOnClickListener { listener?.onClearClick() }
        val apply = Button(context)
        apply.text = "Apply"
        apply.setOnClickListener { listener?.onApplyClick(groups) }
        buttons.addView(clear, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        buttons.addView(apply, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(buttons)
    }

    fun setFilterListener(listener: AMSFilterComposeListener?) {
        this.listener = listener
    }

    /** Shows the groups; terms whose id is among the selected groups' selected terms start checked. */
    fun loadData(filters: MutableList<AMSFilterModel>, selected: List<AMSFilterModel>) {
        groups = filters
        val selectedIds = selected.flatMap { group ->
            group.itemList.orEmpty().filter { it.selected }.map { group.itemId to it.itemId }
        }.toSet()
        list.removeAllViews()
        for (group in filters) {
            val heading = TextView(context)
            heading.text = group.itemName ?: ""
            heading.textSize = 17f
            list.addView(heading)
            for (term in group.itemList.orEmpty()) {
                term.selected = (group.itemId to term.itemId) in selectedIds
                val box = CheckBox(context)
                box.text = term.itemName ?: ""
                box.isChecked = term.selected
                box.setOnCheckedChangeListener { _, checked ->
                    term.selected = checked
                    group.size = group.itemList.orEmpty().count { it.selected }
                    listener?.onItemListClick(term, checked)
                }
                list.addView(box)
            }
            group.size = group.itemList.orEmpty().count { it.selected }
        }
    }
}
