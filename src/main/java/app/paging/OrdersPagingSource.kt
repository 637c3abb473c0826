/*
 * Loads orders from the repository in numbered pages of 20, writing the page size and number into
 * the caller's query map before each request. Every result updates the listener's empty state, and
 * an empty response or any failure marks it empty. A network failure on page 1 is returned as
 * NetworkErrorException so it can be told apart from the generic error used everywhere else.
 */
package app.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.network.repository.MiscRepository
import app.network.repository.getAllOrders
import app.galbevio.android.network.Resource
import app.errors.NetworkErrorException
import productdetails.FilterHolder

class OrdersPagingSource(
    private val repository: MiscRepository,
    private val apiUrl: String,
    private val queryMap: HashMap<String, Any>,
    private val token: String,
    private val listener: FilterHolder
) : PagingSource<Int, Any>() {

    /**
     * Refreshing always restarts at page 1.
     */
    override fun getRefreshKey(state: PagingState<Int, Any>): Int? {
        return 1
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Any> {
        try {

            val nextPage = params.key ?: 1

            queryMap["per_page"] = 20
            queryMap["page"] = nextPage

            val result = repository.getAllOrders(apiUrl, token, queryMap)

            when (result) {
                is Resource.Success -> {
                    val response = result.value

                    listener.updateEmptyState(response.isEmpty())

                    val itemList: MutableList<Any> = mutableListOf()
                    itemList.addAll(response)


                    // With 20 per page, a full page 2 gives next key 3, while fewer items,
                    // including none, stop paging.
                    val nextKey = if (response.isEmpty() || response.size < 20) null else {
                        nextPage + 1
                    }

                    // Page 1 has no previous key; page n points back to n - 1.
                    return LoadResult.Page(nextKey = nextKey, data = itemList, prevKey = if (nextPage == 1) null else nextPage - 1)
                }
                is Resource.Failure -> {
                    // Any failure, on any page, sets the empty state to true.
                    listener.updateEmptyState((true))
                    return if (result.isNetworkError) {

                        if (nextPage == 1) {

                            LoadResult.Error(NetworkErrorException())
                        } else {
                            LoadResult.Error(Exception("Please try again later"))
                        }


                    } else {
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
