/*
 * Invoking it requests order details from url, passing the details object and auth headers built
 * without a token.
 */
package app.network.repository

import app.galbevio.android.network.models.order.GetOrderDetails

class OrderDetailsRequest(
    private val repository: ShopRepository,
    private val url: String,
    private val details: GetOrderDetails
) {
    suspend operator fun invoke() =
        repository.api.getOrderDetails(url, repository.buildAuthHeaders(), details)
}
