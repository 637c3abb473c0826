/*
 * Stand-in for the maker's UI library, written from the app's calls: what the home screen view
 * reports to its host (header taps, item taps per content kind, refresh, loading more, ads).
 */
package com.appmysite.baselibrary.homeScreen

import android.widget.LinearLayout

interface AMSHomeScreenListener {
    fun onHomeScreenRefresh()
    fun onHomeHeaderMenuClick()
    fun onHomeHeaderBackClick()
    fun onHomeHeaderItemClick(position: Int)
    fun onHomeScreenMediaCarouselImageClick(sectionId: String?, imageId: String?)
    fun onHomeScreenLinkItemClick(sectionId: String?, itemId: String?)
    fun onHomeScreenLoadAdView(sectionId: String?, adUnit: String?, adType: String, adView: LinearLayout): Boolean
    fun onHomeScreenLoadMore(sectionId: String?, skip: Int?, top: String?): Boolean
    fun onHomeScreenSectionArrowClick(sectionId: String?)
    fun onHomeScreenProductClick(sectionId: String?, productId: String?)
    fun onHomeScreenProductCategoryClick(sectionId: String?, itemId: String?, title: String?)
    fun onHomeScreenPostClick(sectionId: String?, itemId: String?)
    fun onHomeScreenPostBookmarkClick(sectionId: String?, postId: String?, isBookmarked: Boolean)
    fun onHomeScreenPostCategoryClick(sectionId: String?, itemId: String?, title: String?)
    fun onHomeScreenTagClick(sectionId: String?, itemId: String?, title: String?)
    fun onHomeScreenProductWishlistClick(sectionId: String?, productId: String?, isWishlisted: Boolean)
    fun onHomeScreenProductQuantityChange(sectionId: String?, productId: String?, quantity: Int)
    fun onHomeScreenGalleryImageClick(sectionId: String?, imageUrls: List<String>, selectedIndex: Int)
    fun onHomeScreenImageClick(sectionId: String?, url: String?)
    fun onHomeScreenPageClick(sectionId: String?, itemId: String?, title: String?)
    fun onHomeScreenButtonClick(sectionId: String?, buttonValue: String?)
}
