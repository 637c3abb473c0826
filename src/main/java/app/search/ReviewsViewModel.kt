/*
 * Supplies a paged review stream. Its sources come from ActionDispatcher kind 8, which reads query
 * and queryParams whenever the Pager needs a new source, so set those fields before collecting or
 * before invalidating. cachedIn shares loaded pages across collectors until viewModelScope ends.
 */
package app.search

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingSource
import androidx.paging.cachedIn
import app.galbevio.android.network.Resource
import app.network.repository.ReviewRepository
import java.util.HashMap

class ReviewsViewModel(val repository: ReviewRepository) : ViewModel() {

    var query = ""
    var queryParams: HashMap<String, Any?> = HashMap()

    @Suppress("UNCHECKED_CAST")
    val pagingFlow = Pager(
        config = PagingConfig(pageSize = 20),
        pagingSourceFactory = ActionDispatcher(this, 8) as () -> PagingSource<Any, Any>
    ).flow.cachedIn(viewModelScope)

    val countLiveData = MutableLiveData<Resource<Any>>()
    val submitResult = MutableLiveData<Resource<Any>>()
    val errorLiveData = MutableLiveData<Resource<Any>>()
}
