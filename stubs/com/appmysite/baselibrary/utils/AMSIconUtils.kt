/*
 * Stand-in for the maker's UI library, written from the app's calls: the header icons. No icon
 * set is bundled here, so the models carry no URL and views draw their text fallback.
 */
package com.appmysite.baselibrary.utils

import com.appmysite.baselibrary.model.AMSIconModel

object AMSIconUtils {
    private val hamburgerIcon = AMSIconModel(null)
    private val backIcon = AMSIconModel(null)

    fun getHeaderHamburgerIconUrl(): AMSIconModel = hamburgerIcon

    fun getHeaderBackIcon(): AMSIconModel = backIcon
}
