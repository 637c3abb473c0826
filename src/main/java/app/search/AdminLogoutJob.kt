/*
 * Runs AdminLogoutRequest against AdminViewModel's repository and stores the returned Resource
 * in its logoutResult LiveData for observers.
 */
package app.search

import app.common.ApiHelper
import app.network.repository.AdminLogoutRequest

class AdminLogoutJob(private val viewModel: AdminViewModel) {
    suspend fun run() {
        viewModel.logoutResult.value = ApiHelper.runInBackground(
            AdminLogoutRequest(viewModel.repository)
        )
    }
}
