/*
 * Requests a user's effective rewards discount: it builds headers from the repository without any
 * token argument, then sends the user id, headers and discount model through getEffectiveDiscount.
 */
package app.network.repository

import app.galbevio.android.network.models.rewards.EffectiveRewardsDiscountModel

class EffectiveDiscountSuspend(
        private val apiHolder: RewardsRepository,
        private val url: String,
        private val discountModel: EffectiveRewardsDiscountModel,
) {
    suspend operator fun invoke(): Any {
        val headers = apiHolder.createHeaders()
        return apiHolder.apiService.getEffectiveDiscount(url, headers, discountModel)
    }
}
