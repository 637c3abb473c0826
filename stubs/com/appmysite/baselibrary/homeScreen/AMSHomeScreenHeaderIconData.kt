/*
 * Stand-in for the maker's UI library, written from the app's calls: one header button of the
 * home screen, its position among the header items and where it leads.
 */
package com.appmysite.baselibrary.homeScreen

data class AMSHomeScreenHeaderIconData(
    val identifier: String?,
    val icon: AMSHomeScreenIconData?,
    val position: Int = 0,
    val navigation: AMSHomeScreenNavigationTarget? = null,
)
