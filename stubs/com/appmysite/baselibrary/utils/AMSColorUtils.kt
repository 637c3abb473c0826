/*
 * Stand-in for the maker's UI library, written from the app's calls: shared colour state (light or
 * dark mode, navigation bar height, button colours, free-plan flag).
 */
package com.appmysite.baselibrary.utils

import com.appmysite.baselibrary.model.AMSColorModel

object AMSColorUtils {
    enum class ColorMode { LIGHT, DARK }

    private var navigationHeight = 0
    private var freePlan = false
    private var buttonBackgroundColor: AMSColorModel? = null
    private var buttonCustomTextColor: AMSColorModel? = null

    fun setNavigationHeight(height: Int) {
        navigationHeight = height
    }

    fun isFreePlan(): Boolean = freePlan

    fun getButtonBackgroundColor(): AMSColorModel? = buttonBackgroundColor

    fun getButtonCustomTextColor(): AMSColorModel? = buttonCustomTextColor
}
