/*
 * Exposes the supplied ApiInterface as apiService on an ApiHelper subclass.
 */
package app.network.repository

import app.common.ApiHelper
import app.galbevio.android.network.ApiInterface

class ApiServiceRepository(
    apiInterface: ApiInterface
) : ApiHelper() {
    val apiService: ApiInterface = apiInterface
}
