/*
 * Shared connection and session checks, and the screen-wide flags that several screens read:
 * the fragment now resumed and whether the wishlist is on.
 */
package app.config

import android.content.Context
import android.net.ConnectivityManager

object NetworkUtils {

    /** Class name of the resumed BaseFragment, or "" while none is resumed. */
    var currentFragmentName = ""

    var isWishlistEnabled = false

    /**
     * True when the active network is connected.
     */
    fun isOnline(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return manager.activeNetworkInfo?.isConnected == true
    }

    /** True when any network connection is present. */
    fun hasNetworkConnection(context: Context): Boolean = isOnline(context)

    /** True once a login has been stored (see LoginFragment). */
    fun isLoggedIn(context: Context?): Boolean =
        context?.getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
            ?.getBoolean("isLoggedIn", false) == true
}
