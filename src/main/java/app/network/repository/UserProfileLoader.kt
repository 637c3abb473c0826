/*
 * Loads a user profile through the account repository's api, with the url and parameters built from
 * sessionToken.
 */
package app.network.repository

/**
 * Fetches the user's profile.
 */
class UserProfileLoader(private val accountRepository: AccountRepository, private val url: String, private val sessionToken: String) {
    suspend fun load(): Any =
        accountRepository.api.getUserProfile(url, accountRepository.buildParams(sessionToken))
}
