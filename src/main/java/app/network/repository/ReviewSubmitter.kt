/*
 * Submits a review as product id, reviewFields, then parameters built with no token argument.
 */
package app.network.repository

/**
 * Submits a product review.
 */
class ReviewSubmitter(private val reviewRepository: ReviewRepository, private val productId: String, private val reviewFields: HashMap<String, Any>) {
    suspend fun submit() = reviewRepository.api.submitReview(productId, reviewFields, reviewRepository.buildParams())
}
