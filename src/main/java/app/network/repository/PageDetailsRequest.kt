/*
 * Fetches page details from url with a query map that sends pageId as both include[] and page_id,
 * and adds page_title only when pageTitle is non-empty.
 */
package app.network.repository

class PageDetailsRequest(
    private val repository: ContentRepository,
    private val url: String,
    private val pageId: String,
    private val pageTitle: String
) {
    suspend operator fun invoke() = run {
        val headers = repository.buildAuthHeaders()
        val map = linkedMapOf<String, String>()
        map["include[]"] = pageId
        map["page_id"] = pageId
        if (pageTitle.isNotEmpty()) {
            map["page_title"] = pageTitle
        }
        repository.apiInterface.getPageDetails(url, headers, map)
    }
}
