/*
 * The bookmark list's state: what ActionDispatcher kind 0 builds a BookmarkPagingSource from (the
 * bookmark repository, the posts endpoint and query, the empty-state listener, the card flags,
 * the bookmarked post ids and their order, and the user's token), and the ids of posts whose
 * bookmark add or remove is still in flight (AddBookmarkCoroutine, RemoveBookmarkCoroutine).
 */
package app.search

import androidx.lifecycle.ViewModel
import app.network.repository.BookmarkRepository

class BookmarkListViewModel(
    val repository: BookmarkRepository,
    val endpoint: String,
    val params: HashMap<String, String>,
    val listener: ((Boolean) -> Unit)?,
    val renderAsWebView: Boolean,
    val centerCropImages: Boolean,
    val keepOrder: Boolean,
    val postIds: ArrayList<String>,
    val postIdOrder: ArrayList<String?>,
    val token: String
) : ViewModel() {
    val pendingPostIds: MutableSet<Long> = HashSet()
}
