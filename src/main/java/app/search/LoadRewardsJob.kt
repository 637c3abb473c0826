/*
 * Runs RewardsRequest with a query against RewardsAndCountriesViewModel's repository and
 * publishes the returned Resource in its rewardsData LiveData.
 */
package app.search

import app.common.ApiHelper
import app.network.repository.RewardsRequest

class LoadRewardsJob(
    private val viewModel: RewardsAndCountriesViewModel,
    private val query: String
) {
    suspend fun run() {
        viewModel.rewardsData.value = ApiHelper.runInBackground(
            RewardsRequest(viewModel.repository, query)
        )
    }
}
