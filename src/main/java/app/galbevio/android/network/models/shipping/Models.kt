/*
 * JSON models of the shipping responses, as Gson reads them (snake_case names are the
 * JSON keys). A key missing from the JSON keeps the field default (null unless another is given).
 */
package app.galbevio.android.network.models.shipping

class Coupons

class ShippingMethodModel

data class ShippingMethodResponse(
    val id: String? = null,
    val title: String? = null,
    val method_id: String? = null,
    val cost: String? = null,
    val tax: String? = null,
)
