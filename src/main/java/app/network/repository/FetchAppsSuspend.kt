/*
 * Fetches apps by sending the repository's built request params together with the caller's params.
 */
package app.network.repository

class FetchAppsSuspend(
    private val repository: AdminRepository,
    private val requestParams: HashMap<String, String>,
) {
    suspend operator fun invoke(): Any = repository.api.fetchApps(repository.buildRequestParams(), requestParams)
}
