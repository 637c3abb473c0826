/*
 * Exposes the given ApiInterface as apiService on an ApiHelper subclass.
 */
package app.network.repository

import app.common.ApiHelper
import app.galbevio.android.network.ApiInterface

class ApiRepository(api: ApiInterface) : ApiHelper() {
    val apiService: ApiInterface = api
}
