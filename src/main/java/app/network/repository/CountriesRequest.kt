/*
 * Fetches the country list with ApiHelper's default request headers.
 */
package app.network.repository

suspend fun ApiRepository.countries(url: String) = apiService.getAllCountries(url, requestHeaders())

/** The country list fetch as a request object for ApiHelper.runInBackground. */
class CountriesRequest(private val repository: ApiRepository, private val url: String) {
    suspend operator fun invoke() = repository.countries(url)
}
