/*
 * Holds the api that session-based fetchers and registrars call, beside ApiHelper's buildParams.
 */
package app.network.repository

import app.common.ApiHelper
import app.galbevio.android.network.ApiInterface

/**
 * Repository extending [ApiHelper].
 */
class SessionRepository(apiInterface: ApiInterface) : ApiHelper() {
    val api: ApiInterface = apiInterface
}
