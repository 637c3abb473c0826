/*
 * Marks the added (bookmarked) and removed (no longer bookmarked) posts in the offline cache together
 * in a single updateBookmarks call on the holder's repository, publishing no result.
 */
package app.search

class UpdateCartItemsJob(
    private val repository: PaddingSnapshot,
    private val addedItems: ArrayList<*>,
    private val removedItems: ArrayList<*>
) {
    suspend fun run() {
        repository.repository.updateBookmarks(addedItems as ArrayList<Long>, removedItems as ArrayList<Long>)
    }
}
