/*
 * Submits the key and parameters through ReviewSubmitter in the background and publishes the
 * result in the owner's resultLiveData.
 */
package app.search

import app.common.ApiHelper
import app.network.repository.ReviewSubmitter
import java.util.HashMap

class PagedLoadCoroutine(private val owner: PagedViewModel, private val key: String, private val params: HashMap<String, Any?>) {
    suspend fun run() { owner.resultLiveData.value = ApiHelper.runInBackground(ReviewSubmitter(owner.repository, key, params, null)) }
}
