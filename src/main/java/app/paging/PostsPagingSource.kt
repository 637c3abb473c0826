/*
 * Loads posts forward only, using the repository's cursor-style key, and parses each response into
 * display items via HomeScreenParser. A null key marks the first load, the only one that reports
 * the total item count to the listener or notifies it of a network failure. Bookmarked IDs are
 * fetched on every load when the theme's post settings enable bookmarking, and handed to the
 * parser.
 */
package app.paging

import android.content.Context
import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.network.repository.CatalogRepository
import app.galbevio.android.interfaces.PostPagingListener
import app.galbevio.android.network.ApiData
import app.galbevio.android.network.Resource
import app.galbevio.android.network.models.defaultData.DefaultData
import app.cart.HomeScreenParser

class PostsPagingSource (
    private val repository: CatalogRepository,
    private val apiUrl: String,
    private val listener: PostPagingListener,
    private val context: Context,
    private val defaultData: DefaultData
) : PagingSource<String, Any>() {

    /**
     * Returning null makes a refresh start again from the first load with a null key.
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
                    val favorites = if (defaultData.theme?.app_settings?.post_settings?.enable_bookmarking == 1) {
                        // Bookmark entries are compared as strings, so they are converted before
                        // being collected into a set.
                        ApiData.getInstance().getBookmarkData(context).map { it.toString() }.toSet()
                    } else {
                        emptySet()
                    }

                    val parsedData = HomeScreenParser.parsePostListValues(response.getSectionValueMap(), defaultData, favorites, context)

                    if(nextPageNumber == null){
                        response.totalItemsCount?.let {
                            listener.onPageChanged(it.toInt())
                        }
                    }


                    // The last item's ID becomes the cursor for the next request; once the
                    // response reports no more items, paging stops.
                    val nextKey = if (response.hasMore) response.getLastItemId() else null

                    return LoadResult.Page(
                        data = parsedData,
                        prevKey = null , // Only paging forward.
                        nextKey =   nextKey
                    )

                }
                is Resource.Failure -> {


                    return if(result.isNetworkError){
                        if(nextPageNumber == null)
                            // On a first-load network error the listener's onLoadStarted is
                            // called; later failures only return the error.
                            listener.onLoadStarted()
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
