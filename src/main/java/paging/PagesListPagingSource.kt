/*
 * Loads the site's pages in numbered pages of 20 through the pages request (online, or the cached
 * pages when offline with the cache on) and turns each into an AMSPageListValue (title, or name
 * when it has no title; id; parent id). The listener, when given, is told after each loaded page
 * whether it came back empty. A short page ends paging; a failure, or no pages to be had offline,
 * ends the load with a generic message.
 */
package paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.galbevio.android.network.Resource
import app.network.repository.PagesRepository
import app.network.repository.pages
import com.appmysite.baselibrary.custompages.AMSPageListValue

class PagesListPagingSource(
    private val repository: PagesRepository,
    private val url: String,
    private val queryMap: HashMap<String, Any?>,
    private val listener: ((Boolean) -> Unit)?
) : PagingSource<Int, AMSPageListValue>() {

    override fun getRefreshKey(state: PagingState<Int, AMSPageListValue>): Int? = 1

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, AMSPageListValue> {
        val page = params.key ?: 1
        queryMap["per_page"] = 20
        queryMap["page"] = page
        val result = repository.runInBackground { repository.pages(url, queryMap) ?: error("No pages offline") }
        return when (result) {
            is Resource.Success -> {
                val pages = result.value
                listener?.invoke(pages.isEmpty())
                val values = pages.map { item ->
                    AMSPageListValue().apply {
                        itemTitle = item.title?.rendered?.takeIf { it.isNotEmpty() } ?: item.name
                        itemId = item.id.toString()
                        parentId = (item.parent ?: 0).toString()
                    }
                }
                LoadResult.Page(values, if (page == 1) null else page - 1, if (pages.size < 20) null else page + 1)
            }
            is Resource.Failure -> LoadResult.Error(Exception("Please try again later"))
        }
    }
}
