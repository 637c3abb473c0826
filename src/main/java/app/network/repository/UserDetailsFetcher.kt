/*
 * Requests a user profile through apiService on the auth repository, with the url and parameters
 * built from the token.
 */
package app.network.repository

/**
 * Fetches the user's profile.
 */
class UserDetailsFetcher(
    private val authRepository: AuthRepository,
    private val url: String,
    private val token: String
) {
    suspend fun fetch(): Any = authRepository.apiService.getUserProfile(
        url,
        authRepository.buildParams(token)
    )
}
