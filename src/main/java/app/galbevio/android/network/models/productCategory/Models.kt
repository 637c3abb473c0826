/*
 * JSON models of the productCategory responses, as Gson reads them (snake_case names are the
 * JSON keys). A key missing from the JSON keeps the field default (null unless another is given).
 */
package app.galbevio.android.network.models.productCategory

class Children

data class ProductCategoryResponse(
    val term_id: Int? = null,
    val name: String? = null,
    val parent: Int? = null,
)
