/*
 * Stand-in for the maker's UI library, written from the app's calls: one theme colour (hex text,
 * alpha and gradient stop).
 */
package com.appmysite.baselibrary.model

class AMSColorItem {
    var hex: String? = null
    var alpha: Float = 1.0f
    var location: String? = null

    /** The colour as an ARGB int; an unreadable hex gives black. */
    fun toArgb(): Int {
        val rgb = try {
            android.graphics.Color.parseColor(hex ?: "#000000")
        } catch (e: IllegalArgumentException) {
            android.graphics.Color.BLACK
        }
        val a = (alpha.coerceIn(0f, 1f) * 255).toInt()
        return (a shl 24) or (rgb and 0x00FFFFFF)
    }
}
