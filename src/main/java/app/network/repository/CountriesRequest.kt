/*
 * Fetches the country list with ApiHelper's default request headers.
 */
package app.network.repository

suspend fun ApiRepository.countries(url: String) = api.getAllCountries(url, requestHeaders())
