/*
 * JSON models of the variations responses, as Gson reads them (snake_case names are the
 * JSON keys). A key missing from the JSON keeps the field default (null unless another is given).
 */
package app.galbevio.android.network.models.variations

import app.galbevio.android.network.models.asyncDashboard.Attribute

/** A product's variations. */
class VariationsData : ArrayList<VariationsDataItem>()

/** One variation: its price, stock and the option it takes of each attribute. */
data class VariationsDataItem(
    val id: Long = 0L,
    val price: String? = null,
    val regular_price: String? = null,
    val sale_price: String? = null,
    val on_sale: Boolean = false,
    val stock_status: String? = null,
    val stock_quantity: Int? = null,
    val attributes: ArrayList<Attribute> = ArrayList(),
)
