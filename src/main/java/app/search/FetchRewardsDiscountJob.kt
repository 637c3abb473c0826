/*
 * Runs the effective-discount request at its address against the rewards repository and
 * publishes the returned Resource into RewardsViewModel.discountData for its observers.
 */
package app.search

import app.common.ApiHelper
import app.network.repository.EffectiveDiscountSuspend
import app.galbevio.android.network.models.rewards.EffectiveRewardsDiscountModel

class FetchRewardsDiscountJob(
    private val viewModel: RewardsViewModel,
    private val url: String,
    private val discountModel: EffectiveRewardsDiscountModel
) {
    suspend fun run() {
        viewModel.discountData.value = ApiHelper.runInBackground(
            EffectiveDiscountSuspend(viewModel.repository, url, discountModel)
        )
    }
}
