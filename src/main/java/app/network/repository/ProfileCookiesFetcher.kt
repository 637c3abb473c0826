/*
 * Requests auth cookies through the profile repository's api, with the session id and parameters
 * built from authToken.
 */
package app.network.repository

/**
 * Fetches the auth cookies.
 */
class ProfileCookiesFetcher(private val profileRepository: ProfileRepository, private val url: String, private val authToken: String) {
    suspend fun fetch() = profileRepository.api.getAuthCookies(url, profileRepository.buildParams(authToken))
}
