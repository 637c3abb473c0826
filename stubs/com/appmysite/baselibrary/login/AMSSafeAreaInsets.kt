/*
 * Stand-in for the maker's UI library, written from the app's calls: the screen's safe-area
 * insets in pixels, in the order top, right, bottom, left, navigation bar.
 */
package com.appmysite.baselibrary.login

class AMSSafeAreaInsets(
    val top: Int,
    val right: Int,
    val bottom: Int,
    val left: Int,
    val navigationBar: Int
)
