/*
 * JSON models of the productCategory responses, as Gson reads them (snake_case names are the
 * JSON keys). A key missing from the JSON keeps the field default (null unless another is given).
 */
package app.galbevio.android.network.models.productCategory

/** A subcategory of a product category. */
data class Children(
    val term_id: Int? = null,
    val name: String? = null,
    val count: Int? = null,
)

data class ProductCategoryResponse(
    val term_id: Int? = null,
    val name: String? = null,
    val parent: Int? = null,
    val count: Any? = null,
    val children: List<Children>? = null,
)
