/*
 * Fetches dashboard data from getAsyncDashboard with default request headers.
 */
package app.network.repository

suspend fun AppInitRepository.asyncDashboard(
    url: String
) = api.getAsyncDashboard(url, requestHeaders())

/** The dashboard fetch as a request object for ApiHelper.runInBackground. */
class AsyncDashboardRequest(private val repository: AppInitRepository, private val url: String) {
    suspend operator fun invoke() = repository.asyncDashboard(url)
}
