/*
 * The product list's state: its address and query, the query with the chosen filters
 * (currentSort, which the list loads), the sort keys, and the paged product cards, each page
 * built by ActionDispatcher kind 7 (ProductPagingSource) from the current values; or a home
 * section's products.
 */
package app.search

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.cachedIn
import app.galbevio.android.interfaces.ProductPagingInterface
import app.galbevio.android.network.models.defaultData.DefaultData
import app.network.repository.FilterRepository
import com.appmysite.baselibrary.custompost.AMSPostListValue
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import android.content.Context
import androidx.paging.map
import app.network.repository.CatalogRepository
import app.paging.ProductsPagingSource
import paging.productCard

class ProductListViewModel(val repository: FilterRepository) : ViewModel() {
    var endpoint = ""
    /** The list's own query ("?category=2"); currentSort is it followed by the filters ("&filter[pa_color]=3"). */
    var currentQuery = ""
    var currentSort = ""
    val queryParams = HashMap<String, Any>()
    var defaultData: DefaultData? = null
    lateinit var listener: ProductPagingInterface
    private var source: PagingSource<Int, AMSPostListValue>? = null

    /** Another flow to show instead of the list's own pages, when set. */
    var pagingFlow: Flow<PagingData<AMSPostListValue>>? = null

    @Suppress("UNCHECKED_CAST")
    val pagedItems: Flow<PagingData<AMSPostListValue>> = Pager(PagingConfig(pageSize = 20)) {
        (ActionDispatcher(FilterArgs(repository, endpoint + currentSort, queryParams, defaultData, listener, true, false), 7)()
                as PagingSource<Int, AMSPostListValue>).also { source = it }
    }.flow.cachedIn(viewModelScope)

    /** The products of a home section, a chunk at a time from its items address (ProductsPagingSource). */
    fun sectionProducts(url: String, context: Context): Flow<PagingData<AMSPostListValue>> =
        Pager(PagingConfig(pageSize = 20)) { ProductsPagingSource(CatalogRepository(repository.api), url, listener, context, defaultData!!, true, true) }
            .flow.map { page -> page.map { productCard(it, defaultData, true, false) } }.cachedIn(viewModelScope)

    /** Loads the list again from its first page with the current query and sort. */
    fun refresh() {
        source?.invalidate()
    }
}
