/*
 * Holds the api that the review fetch, submit and rating calls use.
 */
package app.network.repository

import app.common.ApiHelper
import app.galbevio.android.network.ApiInterface

/**
 * Repository extending [ApiHelper].
 */
class ReviewRepository(apiInterface: ApiInterface) : ApiHelper() {
    val api: ApiInterface = apiInterface
}
