/*
 * Loads a user profile through the account repository's api, with userId and parameters built from
 * sessionToken.
 */
package app.network.repository

/**
 * Fetches the user's profile.
 */
class UserProfileLoader(private val accountRepository: AccountRepository, private val userId: String, private val sessionToken: String) {
    suspend fun load(): Any =
        accountRepository.api.getUserProfile(userId, accountRepository.buildParams(sessionToken))
}
