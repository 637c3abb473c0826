/*
 * Holds the ApiInterface that the shipping and profile-edit extension functions call through.
 */
package app.network.repository

import app.galbevio.android.network.ApiInterface
import app.common.ApiHelper

class ShippingRepository(
    val api: ApiInterface
) : ApiHelper()
