/*
 * Loads a product list for the Compose product list screens in numbered pages of 20, with the
 * search term when one is set, as product cards with the rating and reviews shown when enabled.
 * The listener, when given, is told after each loaded page whether it came back empty. A short
 * page ends paging; a failure ends the load with a generic message.
 */
package paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.galbevio.android.network.Resource
import app.galbevio.android.network.models.defaultData.DefaultData
import app.network.repository.FilterRepository
import com.appmysite.baselibrary.custompost.AMSPostListValue

open class ComposeProductPagingSource(
    private val repository: FilterRepository,
    private val url: String,
    private val queryMap: HashMap<String, Any>,
    private val defaultData: DefaultData,
    private val listener: ((Boolean) -> Unit)?,
    private val enableRating: Boolean,
    private val enableReviews: Boolean,
    private val searchTerm: String
) : PagingSource<Int, AMSPostListValue>() {

    override fun getRefreshKey(state: PagingState<Int, AMSPostListValue>): Int? = 1

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, AMSPostListValue> {
        val page = params.key ?: 1
        queryMap["per_page"] = 20
        queryMap["page"] = page
        return when (val result = repository.fetchProductList(url, searchTerm, queryMap)) {
            is Resource.Success -> {
                val products = result.value
                listener?.invoke(products.isEmpty())
                LoadResult.Page(products.map { productCard(it, defaultData, enableRating, enableReviews) },
                    if (page == 1) null else page - 1, if (products.size < 20) null else page + 1)
            }
            is Resource.Failure -> LoadResult.Error(Exception("Please try again later"))
        }
    }
}
