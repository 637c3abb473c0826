/*
 * Runs the effective-discount request for a coupon code against the rewards repository and
 * publishes the returned Resource into RewardsViewModel.discountData for its observers.
 */
package app.search

import app.common.ApiHelper
import app.network.repository.EffectiveDiscountSuspend
import app.galbevio.android.network.models.rewards.EffectiveRewardsDiscountModel

class FetchRewardsDiscountJob(
    private val viewModel: RewardsViewModel,
    private val couponCode: String,
    private val discountModel: EffectiveRewardsDiscountModel
) {
    suspend fun run() {
        viewModel.discountData.value = ApiHelper.runInBackground(
            EffectiveDiscountSuspend(viewModel.repository, couponCode, discountModel)
        )
    }
}
