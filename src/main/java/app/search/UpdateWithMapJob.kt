/*
 * Sends EditUserProfileRequest with a key, value and extra params, and stores the returned
 * Resource in ShippingViewModel.shippingMethods, replacing any earlier result there.
 */
package app.search

import app.common.ApiHelper
import app.network.repository.EditUserProfileRequest

class UpdateWithMapJob(
    private val viewModel: ShippingViewModel,
    private val key: String,
    private val value: String,
    private val params: HashMap<String, Any>
) {
    suspend fun run() {
        viewModel.shippingMethods.value = ApiHelper.runInBackground(
            EditUserProfileRequest(viewModel.repository, key, value, params)
        )
    }
}
