/*
 * Sends registrationFields as given to registerUser, after the session id and parameters built
 * with no token argument.
 */
package app.network.repository

/**
 * Registers a new user with the given registration data.
 */
class UserRegistrar(private val sessionRepository: SessionRepository, private val url: String, private val registrationFields: HashMap<String, Any>) {
    suspend fun register() = sessionRepository.api.registerUser(url, sessionRepository.buildParams(), registrationFields)
}
