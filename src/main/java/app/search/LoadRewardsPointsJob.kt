/*
 * Loads rewards points for a query string and publishes the returned Resource into
 * RewardsViewModel.rewardsData, an assignment LiveData requires on the main thread.
 */
package app.search

import app.common.ApiHelper
import app.network.repository.RewardsPointsSuspend

class LoadRewardsPointsJob(
    private val viewModel: RewardsViewModel,
    private val query: String
) {
    suspend fun run() {
        viewModel.rewardsData.value = ApiHelper.runInBackground(
            RewardsPointsSuspend(viewModel.repository, query)
        )
    }
}
