/*
 * Stand-in for the maker's UI library, written from the app's calls: what the product list view
 * reports (a product card tapped, its wishlist heart tapped, its "Move to cart" tapped, the sort
 * or filter button tapped).
 */
package com.appmysite.baselibrary.custompost

interface AMSProductListComposeListener {
    fun onProductClick(value: AMSPostListValue)

    fun onSortClick()

    fun onFilterClick()

    /** The heart asks to add ([add]) or remove the product; [onResult] gets whether it was done. */
    fun onWishlistClick(value: AMSPostListValue, add: Boolean, onResult: (Boolean) -> Unit)

    /** A card's "Move to cart", shown where the view's showMoveToCart is set (the wishlist). */
    fun onMoveToCartClick(value: AMSPostListValue) {}
}
