/*
 * Stand-in for the maker's UI library, written from the app's calls: an icon of the home header
 * (URL, black-variant flag and tint).
 */
package com.appmysite.baselibrary.homeScreen

import com.appmysite.baselibrary.model.AMSColorItem

data class AMSHomeScreenIconData(
    val iconUrl: String?,
    val isBlack: Boolean,
    val color: AMSColorItem?,
)
