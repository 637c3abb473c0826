/*
 * Invoking it posts orderData to url through createOrder, with auth headers built from the given
 * token.
 */
package app.network.repository

class CreateOrderRequest(
    private val repository: ShopRepository,
    private val url: String,
    private val token: String,
    private val orderData: HashMap<String, Any>
) {
    suspend operator fun invoke() =
        repository.api.createOrder(url, repository.buildAuthHeaders(token), orderData)
}
