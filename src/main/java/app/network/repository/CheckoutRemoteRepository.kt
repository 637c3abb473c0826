/*
 * Holds the ApiInterface that the checkout form's requests (checkout fields, countries) go through.
 */
package app.network.repository

import app.common.ApiHelper
import app.galbevio.android.network.ApiInterface

class CheckoutRemoteRepository(val api: ApiInterface) : ApiHelper()
