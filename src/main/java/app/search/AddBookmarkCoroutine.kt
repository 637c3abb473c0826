/*
 * Marks the posts listed under "post_ids" in the shared pendingPostIds set of BookmarkListViewModel and sends
 * an add-bookmark request in the background. It returns false at once if any listed post already
 * has a request pending. On success, any returned list goes to onUpdated and true goes to
 * onResult; failure reports false.
 */
package app.search

import app.common.ApiHelper
import app.network.repository.AddBookmarkSuspend
import app.galbevio.android.network.Resource
import java.util.ArrayList
import java.util.HashMap

class AddBookmarkCoroutine(
    private val params: HashMap<String, Any?>,
    private val onResult: (Boolean) -> Unit,
    private val viewModel: BookmarkListViewModel,
    private val url: String,
    private val token: String,
    private val onUpdated: (ArrayList<*>) -> Unit
) {
    suspend fun run() {
        // A missing "post_ids" gives an empty list, which skips the guard and marks nothing, but
        // the request is still sent.
        val ids = params["post_ids"] as ArrayList<Number>? ?: ArrayList()
        // Refuse while any of these posts still has a request in flight.
        if (ids.isNotEmpty() && ids.any { viewModel.pendingPostIds.contains(it.toLong()) }) {
            onResult(false); return
        }
        ids.forEach { viewModel.pendingPostIds.add(it.toLong()) }
        try {
            when (val out = ApiHelper.runInBackground(
                AddBookmarkSuspend(viewModel.repository, url, token, params))) {
                is Resource.Success -> {
                    // A null success payload skips onUpdated yet still reports true.
                    val data = out.value as ArrayList<*>?
                    if (data != null) onUpdated(data)
                    onResult(true)
                }
                is Resource.Failure -> onResult(false)
            }
        } finally {
            // Ids are released even when the call throws or is cancelled, so later requests for
            // these posts are not refused forever.
            ids.forEach { viewModel.pendingPostIds.remove(it.toLong()) }
        }
    }
}
