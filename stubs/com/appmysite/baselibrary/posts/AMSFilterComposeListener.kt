/*
 * Stand-in for the maker's UI library, written from the app's calls: what the filter view reports
 * (apply with the groups, clear all, a term toggled).
 */
package com.appmysite.baselibrary.posts

interface AMSFilterComposeListener {
    fun onApplyClick(selectedValues: MutableList<AMSFilterModel>)

    fun onClearClick()

    fun onItemListClick(itemList: AMSFilterModel, checkAll: Boolean)
}
