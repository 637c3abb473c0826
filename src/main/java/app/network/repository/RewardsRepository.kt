/*
 * Holds the given ApiInterface as apiService for the rewards request classes.
 */
package app.network.repository

import app.common.ApiHelper
import app.galbevio.android.network.ApiInterface

class RewardsRepository(api: ApiInterface) : ApiHelper() {
    val apiService: ApiInterface = api
}
