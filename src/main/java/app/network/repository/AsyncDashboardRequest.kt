/*
 * Fetches dashboard data from getAsyncDashboard with default request headers.
 */
package app.network.repository

suspend fun AppInitRepository.asyncDashboard(
    url: String
) = api.getAsyncDashboard(url, requestHeaders())
