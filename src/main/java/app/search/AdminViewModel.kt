/*
 * Exposes a paged result stream driven by searchQuery, plus a logoutResult LiveData that
 * AdminLogoutJob fills. Each time the Pager needs a new source it builds an AdminPagingSource from
 * the current searchQuery.
 */
package app.search

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import app.network.repository.AdminRepository
import app.galbevio.android.network.Resource
import paging.AdminPagingSource

class AdminViewModel(
    val repository: AdminRepository
) : ViewModel() {
    
    val logoutResult = MutableLiveData<Resource<*>>()
    
    var searchQuery: String = ""
    
    var pagingSource: AdminPagingSource? = null
    
    /**
     * A changed searchQuery takes effect only when the Pager creates its next source; cachedIn
     * keeps the loaded 20-item pages in viewModelScope for later collectors.
     */
    val pagedFlow = Pager(config = PagingConfig(pageSize = 20)) {
        AdminPagingSource(repository, searchQuery)
    }.flow.cachedIn(viewModelScope)
    
}
