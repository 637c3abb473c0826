/*
 * Stand-in for the maker's UI library, written from the app's calls: the list of shipping
 * methods under a heading, one selectable row per method showing its title and price.
 */
package com.appmysite.baselibrary.shipping

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

class AMSShippingComposeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    init {
        orientation = VERTICAL
    }

    fun createShippingList(list: List<AMSShippingListComposeValue>, value: AMSShippingComposeValue) {
        removeAllViews()
        val heading = TextView(context)
        heading.text = value.title
        heading.textSize = 18f
        value.textColor?.let { heading.setTextColor(it.toArgb()) }
        addView(heading)
        val group = RadioGroup(context)
        list.forEachIndexed { index, method ->
            val row = RadioButton(context)
            row.id = index + 1
            row.text = "${method.title ?: ""}  ${method.currencySymbol ?: ""}${method.price ?: ""}"
            group.addView(row)
        }
        if (list.isNotEmpty()) group.check(1)
        addView(group)
    }
}
