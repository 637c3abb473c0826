/*
 * Stand-in for the maker's UI library, written from the app's calls: the home screen's content,
 * a list of sections, each holding one kind of content (carousel, links, posts, pages, products,
 * categories, tags, a button, an image or a gallery) with its items.
 */
package com.appmysite.baselibrary.homeScreen

data class AMSHomeScreenData(
    val sections: List<AMSHomeScreenSection>? = null,
)

data class AMSHomeScreenSection(
    val identifier: String?,
    val headerText: String? = null,
    val data: AMSHomeScreenContentData? = null,
)

/** One item of a section; the fields a kind does not use stay null. */
data class AMSHomeScreenItem(
    val id: String? = null,
    val identifier: String? = null,
    val title: String? = null,
    val link: String? = null,
    val imageUrl: String? = null,
    val productId: String? = null,
    val productQTY: Int = 0,
    val price: String? = null,
    val isFavourite: Boolean = false,
    val navigation: AMSHomeScreenNavigationTarget? = null,
)

/** The items of a section; a button section uses title and navigation only. */
data class AMSHomeScreenSectionValue(
    val data: List<AMSHomeScreenItem>? = null,
    val title: String? = null,
    val navigation: AMSHomeScreenNavigationTarget? = null,
)

sealed class AMSHomeScreenContentData {
    data class MediaCarousel(val value: AMSHomeScreenSectionValue) : AMSHomeScreenContentData()
    data class Links(val value: AMSHomeScreenSectionValue) : AMSHomeScreenContentData()
    data class Posts(val value: AMSHomeScreenSectionValue) : AMSHomeScreenContentData()
    data class Pages(val value: AMSHomeScreenSectionValue) : AMSHomeScreenContentData()
    data class Products(val value: AMSHomeScreenSectionValue) : AMSHomeScreenContentData()
    /** forPosts picks post categories rather than product categories. */
    data class Categories(val value: AMSHomeScreenSectionValue, val forPosts: Boolean = false) : AMSHomeScreenContentData()
    data class Tags(val value: AMSHomeScreenSectionValue) : AMSHomeScreenContentData()
    data class Button(val value: AMSHomeScreenSectionValue) : AMSHomeScreenContentData()
    /** Each item's imageUrl is one image. */
    data class Image(val value: AMSHomeScreenSectionValue) : AMSHomeScreenContentData()
    data class Gallery(val value: AMSHomeScreenSectionValue) : AMSHomeScreenContentData()
}
