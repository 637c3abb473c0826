/*
 * Stand-in for the maker's UI library, written from the app's calls: the default theme colours
 * and the drawables for check boxes, radio buttons and image placeholders (framework drawables).
 */
package com.appmysite.baselibrary.utils

import androidx.compose.ui.graphics.Color
import com.appmysite.baselibrary.model.AMSColorModel

object AMSThemeColorUtils {
    val defaultBackgroundColor: Color = Color(0xFFFFFFFF)
    val profileBoxBackColor: Color = Color(0xFFF5F5F5)
    val defaultPrimaryColor: Color = Color(0xFF1A1A1A)
    val defaultSecondaryColor: Color = Color(0xFFE3E3E3)

    val defaultCheckTickInt: Int = android.R.drawable.checkbox_on_background
    val defaultUnCheckInt: Int = android.R.drawable.checkbox_off_background
    val defaultCheckGroupInt: Int = android.R.drawable.checkbox_off_background
    val defaultRadioGroupInt: Int = android.R.drawable.radiobutton_off_background
    val placeHolderImage: Int = android.R.drawable.ic_menu_gallery

    /** The first colour of the model as an ARGB int, or the primary colour when there is none. */
    fun getButtonBackColor(model: AMSColorModel?): Int {
        val item = model?.colorList?.firstOrNull()
        return item?.toArgb() ?: android.graphics.Color.parseColor("#1A1A1A")
    }

    fun getSearchDefaultBackColor(): Color = Color(0xFFF8F8F8)
}
