/*
 * JSON models of the commonModel responses, as Gson reads them (snake_case names are the
 * JSON keys). A key missing from the JSON keeps the field default (null unless another is given).
 */
package app.galbevio.android.network.models.commonModel

data class Content(
    val protected: Boolean? = null,
    val rendered: String? = null,
)

data class Excerpt(
    val protected: Boolean? = null,
    val rendered: String? = null,
)

data class Title(
    val rendered: String? = null,
)
