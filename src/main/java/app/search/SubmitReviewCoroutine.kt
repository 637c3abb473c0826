/*
 * Submits the parameters to the url through ReviewSubmitter in the background and publishes the
 * result in the owner's submitResult.
 */
package app.search

import app.common.ApiHelper
import app.network.repository.ReviewSubmitter
import java.util.HashMap

class SubmitReviewCoroutine(private val owner: ReviewsViewModel, private val url: String, private val params: HashMap<String, Any?>) {
    suspend fun run() { owner.submitResult.value = ApiHelper.runInBackground(ReviewSubmitter(owner.repository, url, params, null)) }
}
