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
    val order_key: String? = null,
    val date_created: String? = null,
    val billing: Map<String, String?>? = null,
    val shipping: Map<String, String?>? = null,
    val line_items: List<OrderLine>? = null,
    val subtotal: String? = null,
    val discount_total: String? = null,
    val shipping_total: String? = null,
    val payment_method_title: String? = null,
) {
    data class OrderLine(val name: String? = null, val quantity: Int? = null, val subtotal: String? = null)
}

/** The order asked for: its id, and its key for a reader who is not its customer. */
data class GetOrderDetails(val order_id: Long? = null, val order_key: String? = null)
