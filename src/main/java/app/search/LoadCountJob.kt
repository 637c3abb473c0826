/*
 * Runs RewardsRequest with a query against ProgressCallback's repository and publishes the
 * returned Resource in its countData LiveData.
 */
package app.search

import app.common.ApiHelper
import app.network.repository.RewardsRequest

class LoadCountJob(
    private val viewModel: ProgressCallback,
    private val query: String
) {
    suspend fun run() {
        viewModel.countData.value = ApiHelper.runInBackground(
            RewardsRequest(viewModel.repository, query)
        )
    }
}
