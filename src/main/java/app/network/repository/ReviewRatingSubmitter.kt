/*
 * Calls getReviewRating with the product id, ratingFields, then parameters built with no token
 * argument.
 */
package app.network.repository

/**
 * Sends a review rating.
 */
class ReviewRatingSubmitter(private val reviewRepository: ReviewRepository, private val url: String, private val ratingFields: HashMap<String, Any>) {
    suspend fun submit() = reviewRepository.api.getReviewRating(url, ratingFields, reviewRepository.buildParams())
}
