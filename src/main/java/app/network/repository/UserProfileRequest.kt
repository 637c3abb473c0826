/*
 * Invoking it fetches the user profile from url, with auth headers built from token.
 */
package app.network.repository

class UserProfileRequest(
    private val repository: ShopRepository,
    private val url: String,
    private val token: String
) {
    suspend operator fun invoke() =
        repository.api.getUserProfile(url, repository.buildAuthHeaders(token))
}
