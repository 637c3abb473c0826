/*
 * Holds the ApiInterface passed at construction as apiService, on top of what ApiHelper provides.
 */
package app.network.repository

import android.app.Application
import app.common.ApiHelper
import app.galbevio.android.network.ApiInterface

class ApplicationRepository(
    apiInterface: ApiInterface,
    application: Application
) : ApiHelper() {
    val apiService: ApiInterface = apiInterface
}
