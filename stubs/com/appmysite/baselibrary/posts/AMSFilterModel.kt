/*
 * Stand-in for the maker's UI library, written from the app's calls: a filter group (taxonomy)
 * or one of its terms, with its selection state. size counts the selected terms of a group.
 */
package com.appmysite.baselibrary.posts

class AMSFilterModel {
    var itemId: String? = null
    var itemName: String? = null
    var itemList: MutableList<AMSFilterModel>? = null
    var selected: Boolean = false
    var size: Int = 0
}
