/*
 * JSON models of the order responses, as Gson reads them (snake_case names are the
 * JSON keys). A key missing from the JSON keeps the field default (null unless another is given).
 */
package app.galbevio.android.network.models.order

data class CreateOrderResponse(
    val order_checkout_payment_url: String? = null,
    val payment_url: String? = null,
    val id: Long? = null,
    val status: String? = null,
    val total: String? = null,
)

class GetOrderDetails
