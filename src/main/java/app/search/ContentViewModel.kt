/*
 * View model of the web view screen: the custom posts request (whose link the web view loads),
 * the blog entry request and the page details request, each a Resource of the server's answer.
 */
package app.search

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.galbevio.android.network.Resource
import app.network.repository.ContentRepository
import app.network.repository.CustomWebviewRequest
import app.network.repository.PageDetailsRequest
import app.network.repository.PostDetailsRequest
import common.safeApiCall
import kotlinx.coroutines.launch

class ContentViewModel(val repository: ContentRepository) : ViewModel() {

    /** True while a loadCustomPosts request runs. */
    val isCustomPostLoading = MutableLiveData<Boolean>()

    val blogsData = MutableLiveData<Resource<Any?>>()

    /** The post ids bookmarked on this device, as last shown (BookmarkUpdater). */
    var bookmarkList = ArrayList<Long>()

    val pageData = MutableLiveData<Resource<Any?>>()

    fun loadCustomPosts(url: String) {
        isCustomPostLoading.value = true
        viewModelScope.launch {
            blogsData.value = safeApiCall { CustomWebviewRequest(repository, url)() }
            isCustomPostLoading.value = false
        }
    }

    fun loadBlogs(url: String, data: HashMap<String, String?>) {
        viewModelScope.launch {
            blogsData.value = safeApiCall {
                PostDetailsRequest(repository, url, HashMap<String, Any>(data.filterValues { it != null }.mapValues { it.value!! }))()
            }
        }
    }

    fun getPageData(url: String, pageId: String, title: String) {
        viewModelScope.launch {
            pageData.value = safeApiCall {
                PageDetailsRequest(repository, url, pageId, title)()
            }
        }
    }
}
