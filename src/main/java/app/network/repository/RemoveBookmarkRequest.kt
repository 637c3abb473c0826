/*
 * Removes bookmarks of the given type through the API, using token headers and the field map.
 */
package app.network.repository

suspend fun BookmarkRepository.removeBookmark(
    type: String, token: String, map: HashMap<String, @JvmSuppressWildcards Any?>
) = api.removeBookmark(type, requestHeaders(token), map).also {
    // post_ids is expected to hold a list
    map["post_ids"] as ArrayList<*>?
}

/** The bookmark removal as a request object for ApiHelper.runInBackground. */
class RemoveBookmarkRequest(
    private val repository: BookmarkRepository,
    private val type: String,
    private val token: String,
    private val map: HashMap<String, Any?>,
) {
    suspend operator fun invoke() = repository.removeBookmark(type, token, map)
}
