/*
 * Sends loginFields unchanged to login, after the session id and token-free built parameters.
 */
package app.network.repository

/**
 * User login.
 */
class UserLoginRequest(private val authRepository: AuthRepository, private val url: String, private val loginFields: HashMap<String, Any>) {
    suspend fun login() = authRepository.apiService.login(url, authRepository.buildParams(), loginFields)
}
