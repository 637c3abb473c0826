/*
 * Stand-in for the maker's UI library button (com.appmysite.baselibrary): a plain Android button
 * that shows the title it is given and reports taps to its click listener.
 */
package com.appmysite.baselibrary.button

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton

class AMSButtonView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatButton(context, attrs) {
    fun setTitle(title: String?) {
        text = title
    }
}
