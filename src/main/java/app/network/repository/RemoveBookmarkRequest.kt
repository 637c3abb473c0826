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
