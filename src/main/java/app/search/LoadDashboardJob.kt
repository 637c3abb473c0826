/*
 * Fetches the async dashboard for a query and, only on success, hands the DashboardData to ApiData
 * together with the splash view model's dashboardData holder.
 */
package app.search

import app.common.ApiHelper
import app.network.repository.AsyncDashboardRequest
import app.galbevio.android.network.ApiData
import app.galbevio.android.network.Resource
import app.galbevio.android.network.models.asyncDashboard.DashboardData

class LoadDashboardJob(
    private val viewModel: SplashViewModel,
    private val query: String
) {
    suspend fun run() {
        val result = ApiHelper.runInBackground(
            AsyncDashboardRequest(viewModel.repository, query)
        )
        // Non-success results are dropped without notice; the cast expects a successful response
        // to carry DashboardData and throws ClassCastException otherwise.
        if (result is Resource.Success) {
            ApiData.getInstance()
                .setDashboardData(viewModel.dashboardData, result.value as DashboardData)
        }
    }
}
