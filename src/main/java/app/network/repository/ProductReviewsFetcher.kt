/*
 * Requests product reviews; reviewFields go before the token-free built parameters, unlike the
 * session-based calls.
 */
package app.network.repository

/**
 * Fetches product reviews.
 */
class ProductReviewsFetcher(private val reviewRepository: ReviewRepository, private val url: String, private val reviewFields: HashMap<String, Any>) {
    suspend fun fetch() = reviewRepository.api.getProductReviews(url, reviewFields, reviewRepository.buildParams())
}
