/*
 * The product filter's state, shared by the activity's screens: the taxonomies and terms of the
 * list being filtered (filterData, loaded by the list screen from its filter address; filterList
 * is their last value) and the choice the filter screen hands back (selectedFilters: the query
 * string to add and the groups as ticked).
 */
package app.search

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.galbevio.android.network.Resource
import app.galbevio.android.network.models.productFilter.FilterTaxonomy
import app.network.repository.FilterRepository
import com.appmysite.baselibrary.posts.AMSFilterModel
import kotlinx.coroutines.launch

class FilterViewModel : ViewModel() {
    val filterData = MutableLiveData<List<FilterTaxonomy>>()
    val filterList: List<FilterTaxonomy> get() = filterData.value.orEmpty()
    val selectedFilters = MutableLiveData<Pair<String, MutableList<AMSFilterModel>>?>()

    /** The lists of [url]; another list's lists are not shown meanwhile. */
    fun loadFilters(repository: FilterRepository, url: String) {
        filterData.value = emptyList()
        viewModelScope.launch {
            (repository.fetchFilters(url) as? Resource.Success)?.let { filterData.value = it.value }
        }
    }
}
