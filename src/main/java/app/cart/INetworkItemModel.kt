/*
 * One home screen section as the server sent it: its loose JSON map (id, type, header_text,
 * items_api_url and the value map with its products, posts, pages, categories or images).
 */
package app.cart

class INetworkItemModel(val map: Map<String, Any?>) {
    val id: String? get() = map["id"]?.toString()
    val type: String? get() = map["type"] as? String
    @Suppress("UNCHECKED_CAST")
    val value: Map<String, Any?>? get() = map["value"] as? Map<String, Any?>
}
