/*
 * Holds the ApiInterface as apiService for the coupon check.
 */
package app.network.repository

import app.common.ApiHelper
import app.galbevio.android.network.ApiInterface

class PriceRepository(apiInterface: ApiInterface) : ApiHelper() {
    val apiService: ApiInterface = apiInterface
}
