/*
 * Loads a product's reviews from the review endpoint at url in numbered pages of 20, writing the
 * page size and number into the caller's query map before each request. A short page ends paging;
 * a failure ends the load with the server's message.
 */
package paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.common.ApiHelper
import app.galbevio.android.network.Resource
import app.network.repository.ProductReviewsFetcher
import app.network.repository.ReviewRepository

class ReviewPagingSource(
    private val repository: ReviewRepository,
    private val url: String,
    private val queryParams: HashMap<String, Any?>
) : PagingSource<Int, Any>() {

    override fun getRefreshKey(state: PagingState<Int, Any>): Int? = 1

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Any> {
        val page = params.key ?: 1
        queryParams["per_page"] = 20
        queryParams["page"] = page
        @Suppress("UNCHECKED_CAST")
        val fields = HashMap(queryParams.filterValues { it != null }) as HashMap<String, Any>
        return when (val result = ApiHelper.runInBackground(ProductReviewsFetcher(repository, url, fields))) {
            is Resource.Success -> {
                val reviews = (result.value as List<*>).filterNotNull()
                LoadResult.Page(reviews, if (page == 1) null else page - 1, if (reviews.size < 20) null else page + 1)
            }
            is Resource.Failure -> LoadResult.Error(Exception(result.errorBody?.message ?: "Please try again later"))
        }
    }
}
