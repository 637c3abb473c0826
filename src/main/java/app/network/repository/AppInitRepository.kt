/*
 * Exposes the API interface so request classes can call it with ApiHelper-built headers.
 */
package app.network.repository

import app.common.ApiHelper
import app.galbevio.android.network.ApiInterface

class AppInitRepository(val api: ApiInterface): ApiHelper() {
}
