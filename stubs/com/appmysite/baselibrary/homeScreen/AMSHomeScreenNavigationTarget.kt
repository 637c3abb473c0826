/*
 * Stand-in for the maker's UI library, written from the app's calls: where a tap on the home
 * screen leads (a taxonomy or a post type, with its ids, link and content kind).
 */
package com.appmysite.baselibrary.homeScreen

data class AMSHomeScreenNavigationTarget(
    val navigationType: Int,
    val title: String?,
    val itemType: String?,
    val headerTitle: String?,
    val itemId: String?,
    val identifier: String?,
    val link: String? = null,
    val contentData: String? = null,
    val postType: String? = null,
    val action: String? = null,
)
