/*
 * Loads pages through the repository in numbered chunks of 20 and turns each returned item into an
 * AMSPageListValue for the Paging library. Each load writes the page size and number into the
 * shared query map before calling the repository, so the map passed in ends up holding the last
 * requested page. The listener receives every raw successful response. When the first page fails,
 * it is told to show a network error, or its list view's progress bar is hidden and the timeout
 * view is set.
 */
package app.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.network.repository.PagesPagingRepository
import app.galbevio.android.network.Resource
import com.appmysite.baselibrary.custompages.AMSPageListValue
import productdetails.PagesPageListener

class PagesPagingSource(
    private val repository: PagesPagingRepository,
    private val apiUrl: String,
    private val queryMap: HashMap<String, Any>,
    private val pageListener: PagesPageListener,
    private val offlineMap: HashMap<String, Any?>
) : PagingSource<Int, AMSPageListValue>() {

    /**
     * Any refresh restarts from page 1, whatever the current scroll position.
     */
    override fun getRefreshKey(state: PagingState<Int, AMSPageListValue>): Int? {
        return 1
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, AMSPageListValue> {
        try {
            // A null key means the initial load, which is page 1.
            val nextPage = params.key ?: 1

            queryMap["per_page"] = 20
            queryMap["page"] = nextPage

            val result = repository.getPages(apiUrl, queryMap, offlineMap)

            when (result) {
                is Resource.Success -> {
                    val response = result.value
                    pageListener.onPagesLoaded(response)
                    val valueList: MutableList<AMSPageListValue> = mutableListOf()
                    for (obj in response) {
                        var title: String?

                        // Fall back to the item name when there is no rendered title
                        if (obj.title != null && (obj.title!!.rendered != null && obj.title!!.rendered!!.isNotEmpty())) {
                            title = obj.title!!.rendered
                        } else
                            title = obj.name

                        var id = obj.id
                        var parentId = obj.parent
                        val valueItem = AMSPageListValue()
                        valueItem.itemTitle = title
                        valueItem.itemId = id.toString()
                        valueItem.parentId = parentId.toString()

                        valueList.add(valueItem)

                    }
                    // A short page ends paging: with 20 per page, a response of 20 items on page 3
                    // yields next key 4, while 12 items yields null.
                    val nextKey = if (response.isEmpty() || response.size < 20) null else {
                        nextPage + 1
                    }

                    // Page 1 has no previous key; page 3 points back to 2.
                    return LoadResult.Page(nextKey = nextKey, data = valueList, prevKey = if (nextPage == 1) null else nextPage - 1)
                }
                is Resource.Failure -> {
                    return if (result.isNetworkError) {
                        // Only the first page drives the listener's error UI, so later failures
                        // show up only through the returned error.
                        if (nextPage == 1) {
                            pageListener.onNetworkError()
                        }

                        LoadResult.Error(Exception("Please try again later"))
                    } else {
                        if (nextPage == 1) {
                            pageListener.binding.amsPageListView.hideProgressBar()
                            pageListener.binding.amsPageListView.showTimeOut(false)
                        }
                        // convert Failure to Exception in the LoadResult.Error
                        LoadResult.Error(Exception("Please try again later"))
                    }
                }
            }
        } catch (ex: Exception) {
            return LoadResult.Error(ex)
        }
    }
}
