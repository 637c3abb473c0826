/*
 * Sends a profile edit for one user: it builds auth headers from the token through the repository,
 * then passes the user id, those headers and the profile fields to editUserProfile.
 */
package app.network.repository

class EditUserProfileSuspend(
    private val apiHolder: ProfileRepository,
    private val url: String,
    private val authToken: String,
    private val profileFields: HashMap<String, String>,
) {
    suspend operator fun invoke(): Any {
        val authHeaders = apiHolder.createHeaders(authToken)
        return apiHolder.apiService.editUserProfile(url, authHeaders, profileFields)
    }
}
