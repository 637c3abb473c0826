/*
 * Runs AdminLogoutRequest against PagedListViewModel's repository and stores the returned Resource
 * in its pagedData LiveData for observers.
 */
package app.search

import app.common.ApiHelper
import app.network.repository.AdminLogoutRequest

class LoadSummaryJob(private val viewModel: PagedListViewModel) {
    suspend fun run() {
        viewModel.pagedData.value = ApiHelper.runInBackground(
            AdminLogoutRequest(viewModel.repository)
        )
    }
}
