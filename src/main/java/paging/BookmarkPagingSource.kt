/*
 * Loads the user's bookmarked posts from the posts endpoint in numbered pages of 20: the request
 * asks for the bookmarked ids only (include), sends the user's token, and falls back to the cached
 * posts when offline. Each post becomes a post card; with keepOrder the cards follow the given id
 * order. The listener, when given, is told after each loaded page whether it came back empty. A
 * short page ends paging; a failure ends the load with a generic message.
 */
package paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.common.ApiHelper
import app.galbevio.android.network.Resource
import app.galbevio.android.network.models.postsData.PostsDataItem
import app.network.repository.BookmarkRepository
import app.network.repository.FetchPostsSuspend
import app.search.ValueComparator
import com.appmysite.baselibrary.custompost.AMSPostListValue

class BookmarkPagingSource(
    private val repository: BookmarkRepository,
    private val url: String,
    private val queryMap: HashMap<String, String>,
    private val listener: ((Boolean) -> Unit)?,
    private val renderAsWebView: Boolean,
    private val centerCropImages: Boolean,
    private val keepOrder: Boolean,
    private val postIds: ArrayList<String>,
    private val postIdOrder: ArrayList<String?>,
    private val token: String
) : PagingSource<Int, AMSPostListValue>() {

    override fun getRefreshKey(state: PagingState<Int, AMSPostListValue>): Int? = 1

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, AMSPostListValue> {
        val page = params.key ?: 1
        // Without bookmarks there is nothing to ask for: an empty include would list every post.
        if (postIds.isEmpty()) { listener?.invoke(true); return LoadResult.Page(emptyList(), null, null) }
        queryMap["per_page"] = "20"
        queryMap["page"] = page.toString()
        queryMap["include"] = postIds.joinToString(",")
        val request = FetchPostsSuspend(repository, url, token, queryMap, postIds, postIdOrder)
        return when (val result = ApiHelper.runInBackground(request)) {
            is Resource.Success -> {
                var posts = (result.value as List<*>).filterIsInstance<PostsDataItem>()
                if (keepOrder) {
                    val rank = postIdOrder.filterNotNull().distinct().withIndex().associate { it.value to it.index }
                    posts = posts.sortedWith(ValueComparator(rank))
                }
                listener?.invoke(posts.isEmpty())
                val cards = posts.map { post ->
                    AMSPostListValue().apply {
                        itemId = post.id?.toString()
                        itemTitle = post.title?.rendered
                        itemImageUrl = post.featuredImage
                        type = post.type
                        renderAsWebView = this@BookmarkPagingSource.renderAsWebView
                        showCenterCropImages = centerCropImages
                    }
                }
                LoadResult.Page(cards, if (page == 1) null else page - 1, if (posts.size < 20) null else page + 1)
            }
            is Resource.Failure -> LoadResult.Error(Exception("Please try again later"))
        }
    }
}
