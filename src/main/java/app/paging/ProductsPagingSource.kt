/*
 * Loads product values forward only with a cursor key from the repository and parses each response
 * twice: once into display values for the list, and once into the active raw products handed to
 * the listener. The first load, marked by a null key, also reports the total item count and
 * toggles the listener's loading view, which is shown when the page is empty and hidden otherwise.
 * Failures and thrown exceptions show that view too, except that a network failure on the first
 * load calls onRetry instead.
 */
package app.paging

import android.content.Context
import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.network.repository.CatalogRepository
import app.galbevio.android.interfaces.ProductPagingInterface
import app.galbevio.android.network.Resource
import app.galbevio.android.network.models.asyncDashboard.Value
import app.galbevio.android.network.models.defaultData.DefaultData
import app.cart.HomeScreenParser

class ProductsPagingSource (
    private val repository: CatalogRepository,
    private val apiUrl: String,
    private val listener: ProductPagingInterface,
    private val context: Context,
    private val defaultData: DefaultData,
    private val isWooCommerce: Boolean,
    private val showPrice: Boolean
) : PagingSource<String, Value>() {

    /**
     * Returning null restarts a refresh from the first, keyless request.
     */
    override fun getRefreshKey(state: PagingState<String, Value>): String? {
        return null
    }

    override suspend fun load(params: LoadParams<String>): LoadResult<String, Value> {
        try {

            val nextPageNumber = params.key

            val result = repository.loadData(apiUrl ,nextPageNumber)

            when (result) {
                is Resource.Success -> {
                    val response = result.value
                    val parsedData = HomeScreenParser.parseProductListValues(response.getSectionValueMap(), defaultData, context, isWooCommerce, showPrice)

                    val productsRaw = HomeScreenParser.asMapList(response.getSectionValueMap()?.get("products"))
                    // Without a products list in the section map, the listener receives an empty
                    // list; otherwise inactive entries are dropped and any that cannot be built
                    // into a value are skipped.
                    val activeProductValues = if (productsRaw == null) emptyList() else HomeScreenParser.filterActive(productsRaw).mapNotNull { HomeScreenParser.buildProductValue(it) }

                    // The listener is told about every successful load, not only the first one.
                    listener.onProductsLoaded(activeProductValues)

                    if(nextPageNumber == null){
                        response.totalItemsCount?.let {
                            listener.onItemCountChanged(it.toInt())
                        }

                        if(parsedData.isEmpty()){
                            listener.setLoadingVisible(true)
                        }
                        else
                            listener.setLoadingVisible(false)
                    }

                    val nextKey = if (response.hasMore) response.getLastItemId() else null

                    return LoadResult.Page(
                        data = parsedData,
                        prevKey = null , // Only paging forward.
                        nextKey =   nextKey
                    )

                }
                is Resource.Failure -> {
                    if(result.isNetworkError){
                        if(nextPageNumber == null) {
                            listener.onRetry()
                        }

                        return LoadResult.Error(Exception("Please try again later"))
                    }
                    else{
                        if(nextPageNumber == null) {
                            listener.setLoadingVisible(true)
                        }

                        // convert Failure to Exception in the LoadResult.Error
                        return LoadResult.Error(Exception("Please try again later"))
                    }
                }
            }
        } catch (ex: Exception) {
            // Unlike the failure branch, this runs on any page, not just the first.
            listener.setLoadingVisible(true)
            return LoadResult.Error(ex)
        }
    }
    }
