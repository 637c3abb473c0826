/*
 * Sends the added and removed cart items together in a single updateCartItems call on the
 * repository's api, publishing no result.
 */
package app.search

class UpdateCartItemsJob(
    private val repository: PaddingSnapshot,
    private val addedItems: ArrayList<*>,
    private val removedItems: ArrayList<*>
) {
    suspend fun run() {
        repository.api.updateCartItems(addedItems, removedItems)
    }
}
