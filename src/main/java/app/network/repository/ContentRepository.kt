/*
 * Holds the ApiInterface for the page details, post details and custom web view requests.
 */
package app.network.repository

import app.common.ApiHelper
import app.galbevio.android.network.ApiInterface

class ContentRepository(val apiInterface: ApiInterface) : ApiHelper()
