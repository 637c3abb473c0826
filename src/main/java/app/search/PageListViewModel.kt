/*
 * Holds the pages list state and a paged stream whose sources take the current filters and pagesUrl,
 * while pagesData carries Resource results for observers.
 */
package app.search

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingSource
import androidx.paging.cachedIn
import app.network.repository.PagesRepository
import app.network.repository.PagesPagingRepository
import app.galbevio.android.network.Resource
import com.appmysite.baselibrary.custompages.AMSPageListValue
import kotlinx.coroutines.flow.Flow
import productdetails.PageListFragment

class PageListViewModel(
    val repository: PagesRepository
) : ViewModel() {
    
    val pagesData = MutableLiveData<Resource<*>>()
    
    var pagesUrl: String = ""
    
    /**
     * Each new pages source reads this field when it is created, so replacing the whole map
     * affects only sources made after the swap.
     */
    var filters = HashMap<String, Any>()
    
    var pageListScreen: PageListFragment? = null
    
    var pagedFlow2: Flow<*>? = null
    
    /**
     * Pages hold 20 items and are cached in viewModelScope, so new collectors reuse them until the
     * view model is cleared.
     */
    @Suppress("UNCHECKED_CAST")
    val pagedFlow = Pager(config = PagingConfig(pageSize = 20)) {
        ActionDispatcher(PagesArgs(PagesPagingRepository(repository), pagesUrl, filters, pageListScreen!!, HashMap()), 1)() as PagingSource<Int, AMSPageListValue>
    }.flow.cachedIn(viewModelScope)
    
}
