/*
 * Invoking it fetches payment methods from url with the repository's auth headers.
 */
package app.network.repository

class PaymentMethodsRequest(
    private val repository: ShopRepository,
    private val url: String
) {
    suspend operator fun invoke() = repository.api.getPaymentMethods(url, repository.buildAuthHeaders())
}
