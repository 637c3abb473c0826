/*
 * Builds the fixed header map for admin requests. It holds the bearer token from
 * API.AMSAdminToken, a key, the JSON content type and the Android device type, and adminLogout
 * passes it to performAdminLogout.
 */
package app.network.repository

import app.common.ApiHelper
import app.galbevio.android.network.API
import app.galbevio.android.network.ApiInterface

class AdminRepository(
    val api: ApiInterface
) : ApiHelper() {


    fun adminHeaders(): HashMap<String, String> {
        val adminhashMap = HashMap<String, String>()
        adminhashMap["Authorization"] = "Bearer ${API.AMSAdminToken}"
        adminhashMap["key"] = "YOUR_API_KEY"
        adminhashMap["Content-Type"] = "application/json"
        adminhashMap["X-App-Device-Type"] = "Android"
        return adminhashMap
    }
}
