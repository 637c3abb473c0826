/*
 * Tells whether the device has a connected network, for repositories that fall back to the local
 * database when offline.
 */
package app.galbevio.android.network

import android.content.Context
import android.net.ConnectivityManager

class NetworkManager(private val context: Context) {
    fun isConnectedToInternet(): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return manager.activeNetworkInfo?.isConnected == true
    }
}
