/*
 * Holds the api that the profile and cookie fetchers call, alongside ApiHelper's buildParams.
 */
package app.network.repository

import app.common.ApiHelper
import app.galbevio.android.network.ApiInterface

/**
 * Repository extending [ApiHelper].
 */
class ProfileRepository(apiInterface: ApiInterface) : ApiHelper() {
    val api: ApiInterface = apiInterface
}
