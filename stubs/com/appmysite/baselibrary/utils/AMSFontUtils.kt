/*
 * Stand-in for the maker's UI library, written from the app's calls: the heading and paragraph
 * typefaces loaded at run time, and the Compose font families made from them.
 */
package com.appmysite.baselibrary.utils

import android.graphics.Typeface
import androidx.compose.ui.text.font.FontFamily

object AMSFontUtils {
    var currentHeadingTypeface: Typeface? = null
    var currentParagraphTypeface: Typeface? = null

    val hasDynamicFonts: Boolean
        get() = currentHeadingTypeface != null || currentParagraphTypeface != null

    /** Null while no paragraph font is loaded. */
    val currentParagraphFont: FontFamily?
        get() = currentParagraphTypeface?.let { FontFamily(it) }

    /** The paragraph font when one is loaded, else the default family. */
    val reviewScreenFont: FontFamily
        get() = currentParagraphFont ?: FontFamily.Default
}
