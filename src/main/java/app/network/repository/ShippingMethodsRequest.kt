package app.network.repository

import app.galbevio.android.network.models.shipping.ShippingMethodModel

// ────────────────────────────────────────────────────
// Shipping
// ────────────────────────────────────────────────────
suspend fun ShippingRepository.shippingMethods(
    url: String,
    body: ShippingMethodModel,
) = api.getShippingMethods(url, requestHeaders(), body)

/** The shipping methods fetch as a request object for ApiHelper.runInBackground. */
class ShippingMethodsRequest(
    private val repository: ShippingRepository,
    private val url: String,
    private val body: ShippingMethodModel,
) {
    suspend operator fun invoke() = repository.shippingMethods(url, body)
}
