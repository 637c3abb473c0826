/*
 * Stand-in for the maker's UI library, written from the app's calls: the home screen's bottom
 * bar, a horizontal strip whose padding the host adjusts to the system insets.
 */
package com.appmysite.baselibrary.bottombar

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

class AMSBottomBarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    init {
        orientation = HORIZONTAL
    }
}
