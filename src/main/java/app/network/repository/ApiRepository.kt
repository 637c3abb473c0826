/*
 * Exposes the given ApiInterface as apiService on an ApiHelper subclass.
 */
package app.network.repository

import app.common.ApiHelper
import app.galbevio.android.network.ApiInterface

class ApiRepository(private val apiInterface: ApiInterface) : ApiHelper() {
    val apiService: ApiInterface = apiInterface
}
