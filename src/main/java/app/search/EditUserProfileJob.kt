/*
 * Sends EditUserProfileRequest with a url, token and extra params, and stores the returned
 * Resource in ShippingViewModel.shippingMethods, replacing any earlier result there.
 */
package app.search

import app.common.ApiHelper
import app.network.repository.EditUserProfileRequest

class EditUserProfileJob(
    private val viewModel: ShippingViewModel,
    private val url: String,
    private val token: String,
    private val params: HashMap<String, Any>
) {
    suspend fun run() {
        viewModel.shippingMethods.value = ApiHelper.runInBackground(
            EditUserProfileRequest(viewModel.repository, url, token, params)
        )
    }
}
