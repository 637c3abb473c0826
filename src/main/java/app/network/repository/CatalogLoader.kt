/*
 * Fetches one chunk of a home screen section's items: the section URL, with the cursor of the last
 * item already shown (none for the first chunk).
 */
package app.network.repository

import app.cart.HomeScreenSectionItemsApiResponse

class CatalogLoader(
    private val cursor: String?,
    private val url: String,
    private val repository: CatalogRepository,
) {
    suspend fun block(): HomeScreenSectionItemsApiResponse =
        repository.api.getHomeScreenSectionItems(url, repository.requestHeaders(), cursor)
}
