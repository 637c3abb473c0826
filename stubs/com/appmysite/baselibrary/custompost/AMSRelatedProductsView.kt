/*
 * Stand-in for the maker's UI library, written from the app's calls: the related products list of
 * a product's details, a column of rows that its host fills; updatedRelatedProductsList asks the
 * host (its update listener) to load the list again.
 */
package com.appmysite.baselibrary.custompost

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

class AMSRelatedProductsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private var onUpdate: (() -> Unit)? = null

    init {
        orientation = VERTICAL
    }

    fun setOnUpdateListener(listener: () -> Unit) {
        onUpdate = listener
    }

    fun updatedRelatedProductsList() {
        onUpdate?.invoke()
    }
}
