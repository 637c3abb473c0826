/*
 * Result of a bookmark toggle from the home screen, as (postId, bookmarked): kind 20 rebuilds the
 * home sections so the post's bookmark icon follows the stored bookmarks.
 */
package app.cart

import productdetails.HomeFragment

class BookmarkAction(private val fragment: HomeFragment, private val kind: Int) : (String, Boolean) -> Unit {
    override fun invoke(postId: String, bookmarked: Boolean) {
        if (kind == 20 && fragment.isAdded) fragment.viewModel.onResumed()
    }
}
