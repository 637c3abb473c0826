/*
 * JSON models of the userProfile responses, as Gson reads them (snake_case names are the
 * JSON keys). A key missing from the JSON keeps the field default (null unless another is given).
 */
package app.galbevio.android.network.models.userProfile

data class UserProfileData(
    val ams_wishlist: ArrayList<String>? = null,
    val ams_bookmarks: ArrayList<Long>? = null,
    val first_name: String? = null,
    val last_name: String? = null,
    val email: String? = null,
    /** The saved billing and shipping addresses, by field (first_name, country, state, ...). */
    val billing: Map<String, String?>? = null,
    val shipping: Map<String, String?>? = null,
)
