/*
 * Sends a profile edit using token-based headers and the given field map.
 */
package app.network.repository

suspend fun ShippingRepository.editUserProfile(
    url: String, token: String, map: Map<String, Any?>
) = api.editUserProfile(url, requestHeaders(token), map)

/** The profile edit as a request object for ApiHelper.runInBackground. */
class EditUserProfileRequest(
    private val repository: ShippingRepository,
    private val url: String,
    private val token: String,
    private val map: Map<String, Any?>,
) {
    suspend operator fun invoke() = repository.editUserProfile(url, token, map)
}
