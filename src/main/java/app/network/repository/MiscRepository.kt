/*
 * Holds the ApiInterface used by the order-listing extension functions.
 */
package app.network.repository

import app.common.ApiHelper
import app.galbevio.android.network.ApiInterface

class MiscRepository(
    val api: ApiInterface
) : ApiHelper()
