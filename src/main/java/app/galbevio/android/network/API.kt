/*
 * Process-wide settings of the API client: client credentials, admin token, environment, product
 * type, build flags and the values sent in every request's headers.
 */
package app.galbevio.android.network

object API {
    var AMS_CLIENT_ID = ""
    var AMS_CLIENT_SECRET = ""
    var AMSAdminToken = ""
    var IS_DEMO = false
    var APPETIZE_BUILD = false
    var HOME_URL = ""
    var AMS_ENVIRONMENT = "live"
    var appProductType = "woocommerce"
    var isPushNotificationEnable = 0
    var APP_CODE_VERSION = "1"
    var UDID = ""
}
