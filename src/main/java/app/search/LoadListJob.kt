/*
 * Runs CountriesRequest with a query against ProgressCallback's repository and publishes the
 * returned Resource in its listData LiveData.
 */
package app.search

import app.common.ApiHelper
import app.network.repository.CountriesRequest

class LoadListJob(
    private val viewModel: ProgressCallback,
    private val query: String
) {
    suspend fun run() {
        viewModel.listData.value = ApiHelper.runInBackground(
            CountriesRequest(viewModel.repository, query)
        )
    }
}
