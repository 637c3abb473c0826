/*
 * JSON models of the login responses, as Gson reads them (snake_case names are the
 * JSON keys). A key missing from the JSON keeps the field default (null unless another is given).
 */
package app.galbevio.android.network.models.login

data class LoginData(
    val access_token: String? = null,
    val token_type: String? = null,
    val user_id: Int? = null,
)

data class VerifyUserData(
    val user_exist: Boolean? = null,
    val user_login: String? = null,
)
