/*
 * Holds the api that the profile and cookie fetchers call, alongside ApiHelper's buildParams, and
 * the same ApiInterface as apiService for profile requests such as EditUserProfileSuspend.
 */
package app.network.repository

import app.common.ApiHelper
import app.galbevio.android.network.ApiInterface

/**
 * Repository extending [ApiHelper].
 */
class ProfileRepository(apiInterface: ApiInterface) : ApiHelper() {
    val api: ApiInterface = apiInterface
    val apiService: ApiInterface = apiInterface
}
