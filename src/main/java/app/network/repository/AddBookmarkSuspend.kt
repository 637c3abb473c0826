/*
 * Adds a bookmark on the server, then marks the posts listed in the params as bookmarked in the
 * local database.
 */
package app.network.repository

class AddBookmarkSuspend(
        private val repository: BookmarkRepository,
        private val url: String,
        private val token: String,
        private val bookmarkParams: HashMap<String, Any?>,
) {
    suspend operator fun invoke(): ArrayList<Any> {
        val ids =
                repository.api.addBookmark(
                        url,
                        repository.createHeaders(token),
                        bookmarkParams,
                ) as ArrayList<Any>

        // The local update runs only after the server call has returned, and only if the params
        // carry post_ids; those rows get bookmark value 1.
        bookmarkParams["post_ids"]?.let { postIds ->
            repository.database.commonDao()?.updateBookmark(postIds as ArrayList<Any>, 1)
        }

        return ids
    }
}
