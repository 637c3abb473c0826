/*
 * Holds one page of home screen section items with its paging data, and reads two values out of
 * its loosely typed maps.
 */
package app.cart

data class HomeScreenSectionItemsApiResponse(
    val sectionId: String?,
    val itemType: String?,
    val limit: Int?,
    val totalItemsCount: Int?,
    val hasMore: Boolean,
    val cursor: LinkedHashMap<String, String>?,
    val section: LinkedHashMap<String, Any?>?,
) {
    /**
     * A blank id becomes null, so " 17 " gives "17" and " " gives null.
     */
    fun getLastItemId(): String? = cursor?.get("last_item_id")?.trim()?.takeIf { it.isNotEmpty() }

    fun getSectionValueMap(): Map<String, Any?>? {
        val rawValue = section?.get("value") as? Map<*, *> ?: return null
        // Entries whose key is not a String are dropped
        return rawValue.entries.mapNotNull { (key, value) -> (key as? String)?.let { it to value } }.toMap()
    }
}
