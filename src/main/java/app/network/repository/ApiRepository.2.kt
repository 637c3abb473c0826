/*
 * Holds an API interface on top of the shared ApiHelper base.
 */
package app.network.repository

import app.common.ApiHelper
import app.galbevio.android.network.ApiInterface

class ApiRepository(private val apiInterface: ApiInterface) : ApiHelper()
