/*
 * Stand-in for the maker's UI library, written from the app's calls: the home header (text or
 * logo, logo alignment and header buttons).
 */
package com.appmysite.baselibrary.homeScreen

data class AMSHomeScreenHeaderData(
    val title: String?,
    val logoUrl: String?,
    val logoCenterAligned: Boolean,
    val headerIcons: List<AMSHomeScreenHeaderIconData>?,
)
