/*
 * Loads page entries forward only, with a cursor key taken from the last item's ID, and parses
 * each response's section map through HomeScreenParser.parsePages. A null key marks the first
 * load; only then does a network failure call the listener's onLoadStarted. Every failure returns
 * the same generic error, and any thrown exception is passed through as the load error.
 */
package app.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.network.repository.CatalogRepository
import app.galbevio.android.interfaces.PagePagingListener
import app.galbevio.android.network.Resource
import app.cart.HomeScreenParser

class PagePagingSource (
    private val repository: CatalogRepository,
    private val apiUrl: String,
    private val listener: PagePagingListener
) : PagingSource<String, Any>() {

    /**
     * A null refresh key restarts loading from the first request.
     */
    override fun getRefreshKey(state: PagingState<String, Any>): String? {
        return null
    }

    override suspend fun load(params: LoadParams<String>): LoadResult<String, Any> {
        try {

            val nextPageNumber = params.key
            val result = repository.loadData(apiUrl ,nextPageNumber)

            when (result) {
                is Resource.Success -> {
                    val response = result.value
                    val parsedData = HomeScreenParser.parsePages(response.getSectionValueMap())
                    // Paging continues only while the response reports more items, using its last
                    // item ID as the next key.
                    val nextKey = if (response.hasMore) response.getLastItemId() else null

                    return LoadResult.Page(
                        data = parsedData,
                        prevKey = null , // Only paging forward.
                        nextKey =   nextKey
                    )

                }
                is Resource.Failure -> {


                    return if(result.isNetworkError){
                        if(nextPageNumber == null){
                            listener.onLoadStarted()
                        }
                        LoadResult.Error(Exception("Please try again later"))
                    }
                    else{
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
