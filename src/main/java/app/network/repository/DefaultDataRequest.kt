/*
 * Invoking it fetches default data from url, sending the repository's auth headers.
 */
package app.network.repository

class DefaultDataRequest(
    private val repository: AppInitRepository,
    private val url: String
) {
    suspend operator fun invoke() = repository.api.getDefaultData(url, repository.buildAuthHeaders())
}
