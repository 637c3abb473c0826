/*
 * Invoking it fetches custom webview data from url, sending ContentRepository's auth headers.
 */
package app.network.repository

class CustomWebviewRequest(
    private val repository: ContentRepository,
    private val url: String
) {
    suspend operator fun invoke() =
        repository.apiInterface.getCustomDataWebview(url, repository.buildAuthHeaders())
}
