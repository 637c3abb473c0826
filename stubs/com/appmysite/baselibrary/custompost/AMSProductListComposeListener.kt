/*
 * Stand-in for the maker's UI library, written from the app's calls: what the product list view
 * reports (a product card tapped, the sort button tapped).
 */
package com.appmysite.baselibrary.custompost

interface AMSProductListComposeListener {
    fun onProductClick(value: AMSPostListValue)

    fun onSortClick()
}
