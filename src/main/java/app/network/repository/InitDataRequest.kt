/*
 * Invoking it fetches init data from url with the repository's auth headers.
 */
package app.network.repository

class InitDataRequest(
    private val repository: AppInitRepository,
    private val url: String
) {
    suspend operator fun invoke() = repository.api.getInitData(url, repository.buildAuthHeaders())
}
