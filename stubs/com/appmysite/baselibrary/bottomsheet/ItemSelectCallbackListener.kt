/*
 * Stand-in for the maker's UI library, written from the app's calls: the button and item
 * callbacks of the common bottom sheet.
 */
package com.appmysite.baselibrary.bottomsheet

interface ItemSelectCallbackListener {
    fun onClickPositiveButton()

    fun onClickNegativeButton()

    fun onItemSelect(selectedItem: Int)
}
