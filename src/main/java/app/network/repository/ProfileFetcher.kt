/*
 * Requests a user profile through the profile repository's api, with the url and parameters built
 * from sessionToken.
 */
package app.network.repository

/**
 * Fetches the user's profile.
 */
class ProfileFetcher(private val profileRepository: ProfileRepository, private val url: String, private val sessionToken: String) {
    suspend fun fetch(): Any =
        profileRepository.api.getUserProfile(url, profileRepository.buildParams(sessionToken))
}
