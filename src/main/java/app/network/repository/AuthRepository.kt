/*
 * Holds the ApiInterface as apiService for the login, registration, verification, profile and
 * auth-cookie requests, beside ApiHelper's buildParams.
 */
package app.network.repository

import app.common.ApiHelper
import app.galbevio.android.network.ApiInterface

open class AuthRepository(apiInterface: ApiInterface) : ApiHelper() {
    val apiService: ApiInterface = apiInterface
}
