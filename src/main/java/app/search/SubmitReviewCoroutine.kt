/*
 * Submits the key and parameters through ReviewSubmitter in the background and publishes the
 * result in the owner's submitResult.
 */
package app.search

import app.common.ApiHelper
import app.network.repository.ReviewSubmitter
import java.util.HashMap

class SubmitReviewCoroutine(private val owner: ReviewsViewModel, private val key: String, private val params: HashMap<String, Any?>) {
    suspend fun run() { owner.submitResult.value = ApiHelper.runInBackground(ReviewSubmitter(owner.repository, key, params, null)) }
}
