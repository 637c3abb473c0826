/*
 * Stand-in for the maker's UI library, written from the app's calls: the product gallery view; a
 * tap on the shown image passes its index to the gallery value's click action.
 */
package com.appmysite.baselibrary.galleyView

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

class AMSProductGalleryView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    companion object {
        @JvmStatic
        fun onGalleryValueClick(value: AMSProductGalleryValue, v: View?) {
            value.onImageClick?.invoke(value.selectedIndex)
        }
    }
}
