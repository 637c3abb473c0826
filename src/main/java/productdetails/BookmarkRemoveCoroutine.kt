/*
 * Removes the bookmarked item from the fragment's post view by its numeric id; if that throws,
 * nothing else runs, otherwise an empty list shows the empty state and the displayed count is
 * refreshed.
 */
package productdetails

internal suspend fun removeBookmarkCoroutine(
    fragment: BookmarkFragment,
    itemId: String,
    bookmarks: ArrayList<*>
) {
    try {
        fragment.binding.postView.removeItemById(itemId.toLong())
    } catch (e: Exception) {
        return
    }

    try {
        if (bookmarks.isEmpty()) {
            fragment.binding.postView.showEmptyBookmark()
        }
        fragment.binding.postView.refreshCountFromAdapter()

    } catch (e: Exception) {

    }
}
