/*
 * Holds the given ApiInterface as apiService for profile requests such as EditUserProfileSuspend.
 */
package app.network.repository

import app.common.ApiHelper
import app.galbevio.android.network.ApiInterface

class ProfileRepository(apiInterface: ApiInterface) : ApiHelper() {
    val apiService: ApiInterface = apiInterface
}
