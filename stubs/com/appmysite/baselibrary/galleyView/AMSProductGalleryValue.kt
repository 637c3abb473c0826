/*
 * Stand-in for the maker's UI library, written from the app's calls: a product image gallery,
 * its image URLs, the shown image and what a tap on it does.
 */
package com.appmysite.baselibrary.galleyView

class AMSProductGalleryValue(
    val imageUrls: List<String>,
    var selectedIndex: Int = 0,
    val onImageClick: ((Int) -> Unit)? = null
)
