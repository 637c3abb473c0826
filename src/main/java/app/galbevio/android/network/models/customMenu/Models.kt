/*
 * JSON models of the customMenu responses, as Gson reads them (snake_case names are the
 * JSON keys). A key missing from the JSON keeps the field default (null unless another is given).
 */
package app.galbevio.android.network.models.customMenu

class CustomMenu : ArrayList<CustomMenuItem>()

data class CustomMenuItem(
    var ID: Int = 0,
    val children: List<CustomMenuItem>? = null,
    val title: String? = null,
    val type: String? = null,
    val `object`: String? = null,
    val object_id: String? = null,
    val url: String? = null,
    val post_type: String? = null,
)
