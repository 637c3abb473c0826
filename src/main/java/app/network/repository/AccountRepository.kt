/*
 * Holds the api that UserProfileLoader calls, alongside ApiHelper's buildParams.
 */
package app.network.repository

import app.common.ApiHelper
import app.galbevio.android.network.ApiInterface

/**
 * Repository extending [ApiHelper].
 */
class AccountRepository(apiInterface: ApiInterface) : ApiHelper() {
    val api: ApiInterface = apiInterface
}
