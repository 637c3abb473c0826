/*
 * Sends a profile edit using token-based headers and the given field map.
 */
package app.network.repository

suspend fun ShippingRepository.editUserProfile(
    url: String, token: String, map: HashMap<String, @JvmSuppressWildcards Any?>
) = api.editUserProfile(url, requestHeaders(token), map)
