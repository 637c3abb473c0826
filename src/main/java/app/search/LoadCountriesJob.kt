/*
 * Runs CountriesRequest with a query against RewardsAndCountriesViewModel's repository and
 * publishes the returned Resource in its countriesData LiveData.
 */
package app.search

import app.common.ApiHelper
import app.network.repository.CountriesRequest

class LoadCountriesJob(
    private val viewModel: RewardsAndCountriesViewModel,
    private val query: String
) {
    suspend fun run() {
        viewModel.countriesData.value = ApiHelper.runInBackground(
            CountriesRequest(viewModel.repository, query)
        )
    }
}
