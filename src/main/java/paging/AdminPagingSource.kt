/*
 * Loads the admin's apps from the server in numbered pages of 20, with the search query when one
 * is set, and turns each returned app into an AMSMergeAppValue. The listener, when given, is told
 * after each loaded page whether that page came back empty. A short page ends paging; a failure
 * ends the load with the server's message.
 */
package paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.common.ApiHelper
import app.galbevio.android.network.Resource
import app.network.repository.AdminRepository
import app.network.repository.FetchAppsSuspend
import com.appmysite.baselibrary.mergeapp.AMSMergeAppValue

class AdminPagingSource(
    private val repository: AdminRepository,
    private val searchQuery: String,
    private val listener: ((Boolean) -> Unit)? = null
) : PagingSource<Int, AMSMergeAppValue>() {

    override fun getRefreshKey(state: PagingState<Int, AMSMergeAppValue>): Int? = 1

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, AMSMergeAppValue> {
        val page = params.key ?: 1
        val query = hashMapOf("page" to page.toString(), "per_page" to "20")
        if (searchQuery.isNotEmpty()) query["search"] = searchQuery
        return when (val result = ApiHelper.runInBackground(FetchAppsSuspend(repository, query))) {
            is Resource.Success -> {
                val apps = (result.value as List<*>).map { app ->
                    val fields = app as Map<*, *>
                    AMSMergeAppValue(
                        (fields["id"] as Number).toLong().toString(),
                        fields["app_name"].toString(),
                        fields["client_id"].toString(),
                        fields["client_secret"].toString()
                    )
                }
                listener?.invoke(apps.isEmpty())
                LoadResult.Page(apps, if (page == 1) null else page - 1, if (apps.size < 20) null else page + 1)
            }
            is Resource.Failure -> LoadResult.Error(Exception(result.errorBody?.message ?: "Please try again later"))
        }
    }
}
