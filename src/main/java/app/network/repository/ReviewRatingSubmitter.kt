/*
 * Calls getReviewRating with the product id, ratingFields, then parameters built with no token
 * argument.
 */
package app.network.repository

/**
 * Sends a review rating.
 */
class ReviewRatingSubmitter(private val reviewRepository: ReviewRepository, private val productId: String, private val ratingFields: HashMap<String, Any>) {
    suspend fun submit() = reviewRepository.api.getReviewRating(productId, ratingFields, reviewRepository.buildParams())
}
