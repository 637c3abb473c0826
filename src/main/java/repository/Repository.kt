/*
 * The search screen's repository: the API interface its view model is built on (the two further
 * constructor slots are handed in as null by the screen).
 */
package repository

import app.common.ApiHelper
import app.galbevio.android.network.ApiInterface

class Repository(val api: ApiInterface, val first: Any?, val second: Any?) : ApiHelper()
