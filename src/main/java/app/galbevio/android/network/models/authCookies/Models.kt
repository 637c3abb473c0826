/*
 * JSON models of the authCookies responses, as Gson reads them (snake_case names are the
 * JSON keys). A key missing from the JSON keeps the field default (null unless another is given).
 */
package app.galbevio.android.network.models.authCookies

data class AuthCookiesData(
    val wordpress_logged_in_: String? = null,
    val wordpress_: String? = null,
    val cookie_hash: String? = null,
    val expiration: Long? = null,
)
