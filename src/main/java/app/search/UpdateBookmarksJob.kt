/*
 * Marks the added (bookmarked) and removed (no longer bookmarked) posts in the offline cache together
 * in a single updateBookmarks call on the holder's repository, publishing no result.
 */
package app.search

class UpdateBookmarksJob(
    private val viewModel: BookmarkListViewModel,
    private val addedItems: ArrayList<*>,
    private val removedItems: ArrayList<*>
) {
    suspend fun run() {
        viewModel.repository.updateBookmarks(addedItems as ArrayList<Long>, removedItems as ArrayList<Long>)
    }
}
