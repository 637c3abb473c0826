/*
 * Loads the products matching a search term in numbered pages of 20, narrowed to the given
 * product ids when any are given (include), as product cards with the rating and reviews shown
 * when enabled. A short page ends paging; a failure ends the load with a generic message.
 */
package paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.galbevio.android.network.Resource
import app.network.repository.FilterRepository
import com.appmysite.baselibrary.custompost.AMSPostListValue

class ProductSearchPagingSource(
    private val repository: FilterRepository,
    private val url: String,
    private val queryMap: HashMap<String, Any>,
    private val searchTerm: String,
    private val enableRating: Boolean,
    private val enableReviews: Boolean,
    private val productIds: List<String>
) : PagingSource<Int, AMSPostListValue>() {

    override fun getRefreshKey(state: PagingState<Int, AMSPostListValue>): Int? = 1

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, AMSPostListValue> {
        val page = params.key ?: 1
        queryMap["per_page"] = 20
        queryMap["page"] = page
        if (productIds.isNotEmpty()) queryMap["include"] = productIds.joinToString(",")
        return when (val result = repository.fetchProductList(url, searchTerm, queryMap)) {
            is Resource.Success -> {
                val products = result.value
                LoadResult.Page(products.map { productCard(it, null, enableRating, enableReviews) },
                    if (page == 1) null else page - 1, if (products.size < 20) null else page + 1)
            }
            is Resource.Failure -> LoadResult.Error(Exception("Please try again later"))
        }
    }
}
