/*
 * Registers with email and password only, through the auth repository's apiService.
 */
package app.network.repository

/**
 * Email-based registration; the other registration fields are sent empty.
 */
class EmailRegistrar(private val authRepository: AuthRepository, private val url: String, private val email: String, private val password: String) {
    /**
     * Every call sends the same fixed key set; register_type is always the string "0", and name,
     * phone and social fields carry no values.
     */
    suspend fun register() = authRepository.apiService.registerUser(url, authRepository.buildParams(), hashMapOf<String, Any>("email" to email, "password" to password, "first_name" to "", "last_name" to "", "register_type" to "0", "social_access_token" to "", "social_id" to "", "phone" to ""))
}
