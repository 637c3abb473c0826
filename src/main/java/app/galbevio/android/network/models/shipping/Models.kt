/*
 * JSON models of the shipping responses, as Gson reads them (snake_case names are the
 * JSON keys). A key missing from the JSON keeps the field default (null unless another is given).
 */
package app.galbevio.android.network.models.shipping

class Coupons {
    var amount: String? = null
    var code: String? = null
}

/** What the shipping methods depend on: the address's country and state, and the cart's lines. */
data class ShippingMethodModel(
    val country: String? = null,
    val state: String? = null,
    val line_items: List<Map<String, Any?>>? = null,
)

data class ShippingMethodResponse(
    val id: String? = null,
    val title: String? = null,
    val method_id: String? = null,
    val cost: String? = null,
    val tax: String? = null,
)
