/*
 * Requests auth cookies through apiService on the auth repository, with the session id and
 * parameters built from authToken.
 */
package app.network.repository

/**
 * Fetches the auth cookies for a session.
 */
class AuthCookiesFetcher(
    private val authRepository: AuthRepository,
    private val url: String,
    private val authToken: String
) {
    suspend fun fetch(): Any = authRepository.apiService.getAuthCookies(
        url,
        authRepository.buildParams(authToken)
    )
}
