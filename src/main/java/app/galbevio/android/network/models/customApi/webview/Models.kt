/*
 * JSON models of the customApi.webview responses, as Gson reads them (snake_case names are the
 * JSON keys). A key missing from the JSON keeps the field default (null unless another is given).
 */
package app.galbevio.android.network.models.customApi.webview

data class CustomApiWebview(
    val link: String? = null,
)
