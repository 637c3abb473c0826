/*
 * JSON models of the productDetail responses, as Gson reads them (snake_case names are the
 * JSON keys). A key missing from the JSON keeps the field default (null unless another is given).
 */
package app.galbevio.android.network.models.productDetail

data class ProductDetailsImageModel(
    val selectedIndex: Int = 0,
    val images: ArrayList<app.galbevio.android.network.models.asyncDashboard.Image>? = null,
)
