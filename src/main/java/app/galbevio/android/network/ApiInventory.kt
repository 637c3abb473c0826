/*
 * Base addresses of the API: the v1 and v2 bases (replaced by the default data's api_v1_baseurl
 * and api_v2_baseurl), the host that serves the default data, and whether v2 is in use.
 */
package app.galbevio.android.network

object ApiInventory {
    var DEFAULT_BASE_URL_V2 = "https://api.example.com"
    var BASE_URL_V1 = "https://api.example.com/api/v1"
    var BASE_URL_V2 = "https://api.example.com/api/v2"
    var IS_BASE_V2_ENABLED = false
}
