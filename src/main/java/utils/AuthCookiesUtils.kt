/*
 * Puts the login cookies from the auth-cookies response into the web views' cookie store for the
 * site's home URL, so pages opened in the app's web views are signed in, then reports the result.
 */
package utils

import android.webkit.CookieManager
import app.galbevio.android.network.models.authCookies.AuthCookiesData
import app.galbevio.android.network.models.defaultData.DefaultData

object AuthCookiesUtils {

    /**
     * Sets wordpress_logged_in_<cookie_hash> and wordpress_<cookie_hash> on the home URL and calls
     * [callback] with true; without cookies or a home URL nothing is set and it gets false.
     */
    fun applyAuthCookies(defaultData: DefaultData, cookies: AuthCookiesData?, callback: (Boolean) -> Any?) {
        val homeUrl = defaultData.home_url
        if (cookies == null || homeUrl.isNullOrEmpty()) {
            callback(false)
            return
        }
        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)
        val hash = cookies.cookie_hash ?: ""
        cookies.wordpress_logged_in_?.let { cookieManager.setCookie(homeUrl, "wordpress_logged_in_$hash=$it; path=/") }
        cookies.wordpress_?.let { cookieManager.setCookie(homeUrl, "wordpress_$hash=$it; path=/") }
        cookieManager.flush()
        callback(true)
    }
}
