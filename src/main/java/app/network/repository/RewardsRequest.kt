/*
 * Fetches rewards and points with ApiHelper's default request headers.
 */
package app.network.repository

suspend fun ApiRepository.rewards(url: String) = api.getRewardsAndPoints(url, requestHeaders())
