/*
 * Exposes the API interface to the order, payment and profile request classes.
 */
package app.network.repository

import app.common.ApiHelper
import app.galbevio.android.network.ApiInterface

class ShopRepository(val api: ApiInterface) : ApiHelper()
