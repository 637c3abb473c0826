/*
 * Builds a paged stream whose sources read the current ordersUrl, filters and authorization, so
 * callers set those fields before a new source is created; pages hold 20 items.
 */
package app.search

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingSource
import androidx.paging.cachedIn
import app.network.repository.MiscRepository
import productdetails.FilterHolder

class OrderListViewModel(
    val repository: MiscRepository
) : ViewModel() {
    
    private val _pagedData = MutableLiveData<Any>()
    
    var ordersUrl: String = ""
    
    val filters = HashMap<String, Any>()
    
    var authorization: String = ""
    
    var ordersScreen: FilterHolder? = null
    
    @Suppress("UNCHECKED_CAST")
    val pagedFlow = Pager(config = PagingConfig(pageSize = 20)) {
        // ordersUrl and authorization are read when each source is created, so changes to them apply
        // from the next source on.
        ActionDispatcher(OrderListArgs(repository, ordersUrl, filters, authorization, ordersScreen!!), 4)() as PagingSource<Int, Any>
    }.flow.cachedIn(viewModelScope)
    
}
