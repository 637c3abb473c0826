/*
 * Stand-in for the maker's UI library, written from the app's calls: layout enums and HTML text
 * decoding.
 */
package com.appmysite.baselibrary.utils

import android.text.Html

object AMSViewUtils {
    enum class LoginLayoutPosition { TOP, CENTER, BOTTOM }

    enum class SocialLoginIconType { CIRCLE, SQUARE, OVAL, RECTANGLE }

    enum class TitleTextAlign { START, CENTER }

    /** Decodes HTML entities and tags to plain text; null gives "". */
    fun asHtmlString2(text: String?): String =
        Html.fromHtml(text ?: "", Html.FROM_HTML_MODE_LEGACY).toString()
}
