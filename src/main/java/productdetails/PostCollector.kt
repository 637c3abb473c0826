/*
 * Shows each list of posts that a flow emits in a posts list screen (kind 3: PageDetailFragment's
 * list of a search's posts).
 */
package productdetails

import app.galbevio.android.network.models.postsData.PostsDataItem
import kotlinx.coroutines.flow.FlowCollector

class PostCollector(private val fragment: BlogListComposeFragment, private val kind: Int) : FlowCollector<List<PostsDataItem>> {
    override suspend fun emit(value: List<PostsDataItem>) = fragment.showPosts(value)
}
