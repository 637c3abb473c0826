/*
 * Fetches a user's rewards and points, using headers that the repository builds without a token.
 */
package app.network.repository

class RewardsPointsSuspend(
        private val rewardsHolder: RewardsRepository,
        private val url: String,
) {
    suspend operator fun invoke(): Any {
        val headers = rewardsHolder.createHeaders()
        return rewardsHolder.apiService.getRewardsAndPoints(url, headers)
    }
}
