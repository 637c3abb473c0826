/*
 * Submits a review as product id, reviewFields, then parameters built with no token argument.
 */
package app.network.repository

/**
 * Submits a product review.
 */
class ReviewSubmitter(private val reviewRepository: ReviewRepository, private val url: String, private val reviewFields: HashMap<String, Any>) {
    /** The review screen's form: fields left empty (null) are not sent; no token is needed. */
    constructor(reviewRepository: ReviewRepository, url: String, fields: HashMap<String, Any?>, token: String?) :
        this(reviewRepository, url, HashMap(fields.filterValues { it != null }.mapValues { it.value!! }))

    suspend fun submit() = reviewRepository.api.submitReview(url, reviewFields, reviewRepository.buildParams())
}
