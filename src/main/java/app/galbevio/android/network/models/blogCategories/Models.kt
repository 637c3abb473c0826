/*
 * JSON models of the blogCategories responses, as Gson reads them (snake_case names are the
 * JSON keys). A key missing from the JSON keeps the field default (null unless another is given).
 */
package app.galbevio.android.network.models.blogCategories

class BlogCategories : ArrayList<BlogCategoriesItem>()

data class BlogCategoriesItem(
    val children: ArrayList<BlogCategoriesItem>? = null,
    val count: Int? = null,
    val term_id: Int? = null,
    val name: String? = null,
    val parent: Int? = null,
    val slug: String? = null,
    val taxonomy: String? = null,
)
