/*
 * Sends a one-entry map holding the username to verifyUser, after session id and token-free
 * parameters.
 */
package app.network.repository

/**
 * Verifies a username.
 */
class UserVerifier(private val authRepository: AuthRepository, private val url: String, private val username: String) {
    suspend fun verify() = authRepository.apiService.verifyUser(url, authRepository.buildParams(), hashMapOf("username" to username))
}
