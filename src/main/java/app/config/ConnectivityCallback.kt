/*
 * Turns system network callbacks into calls on a BaseActivity, firing onNetworkAvailable or
 * onNetworkLost only when the overall online state flips. Every callback ignores the Network it
 * receives and queries the active network again. The decision therefore always reflects the
 * default network rather than the one that changed.
 */
package app.config

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import app.galbevio.android.base.BaseActivity

/**
 * Listens to real-time network changes and updates the app UI accordingly.
 *
 * Responsibilities:
 * - Detect whether a validated internet connection is available.
 * - Trigger UI updates only when network state changes.
 * - Execute BaseActivity.onNetworkAvailable() or onNetworkLost() depending on connectivity,
 *   unless [ConnectivityFlags.suppressed] is set.
 */
class ConnectivityCallback(
    private val connectivityManager: ConnectivityManager,
    private val activity: BaseActivity
) : ConnectivityManager.NetworkCallback() {

    /**
     * This is null until the first check, so the first updateConnectionState always notifies the
     * activity. For example, starting offline gives isConnected false, which differs from null,
     * and onNetworkLost runs.
     */
    private var connected: Boolean? = null

    /**
     * Checks the current internet state and updates UI only if changed.
     */
    @Synchronized
    fun updateConnectionState() {

        val network = connectivityManager.activeNetwork
        val capabilities = network?.let {
            connectivityManager.getNetworkCapabilities(it)
        }

        // Both capabilities are required, so a network that offers internet but has not passed
        // validation counts as offline.
        val isConnected = capabilities != null &&
                capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
                capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)

        if (isConnected == connected) return
        // The state is recorded even while ConnectivityFlags.suppressed is set, so a change that
        // happens while suppressed is not reported once suppression ends.
        connected = isConnected

        if (isConnected) {
            if (!ConnectivityFlags.suppressed) activity.onNetworkAvailable()
        } else {
            if (!ConnectivityFlags.suppressed) activity.onNetworkLost()
        }
    }

    override fun onAvailable(network: Network) {
        super.onAvailable(network)
        updateConnectionState()
    }

    override fun onCapabilitiesChanged(
        network: Network,
        networkCapabilities: NetworkCapabilities
    ) {
        super.onCapabilitiesChanged(network, networkCapabilities)
        updateConnectionState()
    }

    override fun onLost(network: Network) {
        super.onLost(network)
        updateConnectionState()
    }
}
