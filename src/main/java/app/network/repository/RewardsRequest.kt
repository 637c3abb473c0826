/*
 * Fetches rewards and points with ApiHelper's default request headers.
 */
package app.network.repository

suspend fun ApiRepository.rewards(url: String) = apiService.getRewardsAndPoints(url, requestHeaders())

/** The rewards fetch as a request object for ApiHelper.runInBackground. */
class RewardsRequest(private val repository: ApiRepository, private val url: String) {
    suspend operator fun invoke() = repository.rewards(url)
}
