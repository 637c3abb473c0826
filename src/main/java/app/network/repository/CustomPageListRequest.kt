/*
 * Invoking it fetches the custom page list from url through BlogRepository's API interface.
 */
package app.network.repository

class CustomPageListRequest(
    private val repository: BlogRepository,
    private val url: String
) {
    suspend operator fun invoke() =
        repository.apiInterface.getCustomPageListData(url, repository.buildAuthHeaders())
}
