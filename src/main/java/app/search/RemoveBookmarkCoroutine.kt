/*
 * Does the same as AddBookmarkCoroutine but sends a remove-bookmark request instead. Both classes
 * share one pendingPostIds set, so an add and a removal for the same post cannot be in flight together;
 * the overlapping call reports false without sending anything.
 */
package app.search

import app.common.ApiHelper
import app.network.repository.RemoveBookmarkRequest
import app.galbevio.android.network.Resource
import java.util.ArrayList
import java.util.HashMap

class RemoveBookmarkCoroutine(
    private val params: HashMap<String, Any?>,
    private val onResult: (Boolean) -> Unit,
    private val viewModel: BookmarkListViewModel,
    private val url: String,
    private val token: String,
    private val onUpdated: (ArrayList<*>) -> Unit
) {
    suspend fun run() {
        val ids = params["post_ids"] as ArrayList<Number>? ?: ArrayList()
        // Refuse while any of these posts still has a request in flight.
        if (ids.isNotEmpty() && ids.any { viewModel.pendingPostIds.contains(it.toLong()) }) {
            onResult(false); return
        }
        // Ids are marked before the request so that a second call made during the await is
        // refused.
        ids.forEach { viewModel.pendingPostIds.add(it.toLong()) }
        try {
            when (val out = ApiHelper.runInBackground(
                RemoveBookmarkRequest(viewModel.repository, url, token, params))) {
                is Resource.Success -> {
                    val data = out.value as ArrayList<*>?
                    if (data != null) onUpdated(data)
                    onResult(true)
                }
                is Resource.Failure -> onResult(false)
            }
        } finally {
            // Release happens in finally, so cancellation or an exception cannot leave a post
            // blocked.
            ids.forEach { viewModel.pendingPostIds.remove(it.toLong()) }
        }
    }
}
