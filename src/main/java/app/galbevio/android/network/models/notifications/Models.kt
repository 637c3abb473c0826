/*
 * JSON models of the notifications responses, as Gson reads them (snake_case names are the
 * JSON keys). A key missing from the JSON keeps the field default (null unless another is given).
 */
package app.galbevio.android.network.models.notifications

/** A push notification's additional data: the screen it opens (as a bottom menu item names one). */
data class NotificationHandler(
    val item_type: String? = null,
    val item_name: String? = null,
    val item_url: String? = null,
    val item_id: String? = null,
)
