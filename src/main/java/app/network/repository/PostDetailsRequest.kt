/*
 * Invoking it sends postData to url through getPostDetails, with ContentRepository's default auth
 * headers.
 */
package app.network.repository

class PostDetailsRequest(
    private val repository: ContentRepository,
    private val url: String,
    private val postData: HashMap<String, Any>
) {
    suspend operator fun invoke() = repository.apiInterface.getPostDetails(url, repository.buildAuthHeaders(), postData)
}
