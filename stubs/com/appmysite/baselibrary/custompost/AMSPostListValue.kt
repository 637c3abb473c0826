/*
 * Stand-in for the maker's UI library, written from the app's calls: one product card of a list
 * (title, image, prices, stock, discount badge, rating, wishlist and cart state).
 */
package com.appmysite.baselibrary.custompost

class AMSPostListValue {
    var itemId: String? = null
    var itemTitle: String? = null
    var itemImageUrl: String? = null
    val images: ArrayList<String> = ArrayList()
    var type: String? = null
    var variations: List<Any?>? = null
    var featured: Boolean? = null
    var onSale: Boolean = false
    var currencySymbol: String = ""
    var price: String? = null
    var salePrice: String? = null
    var priceNum: String = ""
    var salePriceNum: String = ""
    var stockQuantity: Int = -1
    var stockValue: Int = -1
    var stockString: String = ""
    var stockStatus: String? = null
    var showOutOfStock: Int = 0
    var enableDiscount: Boolean = false
    var discountPercentage: String = ""
    var discountBadgeColor: String = ""
    var discountTextColor: String = ""
    var showDiscountPercentage: Int = 0
    var ratingCount: Int? = null
    var reviews: String = ""
    var enableRating: Boolean = false
    var enableReviews: Boolean = false
    var renderAsWebView: Boolean = false
    var showWishList: Boolean = false
    var wishListed: Boolean = false
    var enableAddToCart: Boolean = false
    var showCenterCropImages: Boolean = false
    var imageShape: String = ""
    var imageRatio: String = ""
    var addedToCart: Boolean = false
    var cartQuantity: Int = 0
}
