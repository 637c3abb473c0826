/*
 * Requests a user profile through the catalog repository's api, sending the user id and parameters
 * built from the session token.
 */
package app.network.repository

/**
 * Fetches the user's profile.
 */
class UserProfileFetcher(
    private val url: String,
    private val sessionToken: String,
    private val catalogRepository: CatalogRepository
) {
    suspend fun fetch(): Any =
        catalogRepository.api.getUserProfile(
            url,
            catalogRepository.buildParams(sessionToken)
        )
}
