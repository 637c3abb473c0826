/*
 * Requests auth cookies through the session repository's api, with the session id and parameters
 * built from authToken.
 */
package app.network.repository

/**
 * Fetches the auth cookies.
 */
class SessionCookiesFetcher(private val sessionRepository: SessionRepository, private val url: String, private val authToken: String) {
    suspend fun fetch() = sessionRepository.api.getAuthCookies(url, sessionRepository.buildParams(authToken))
}
