/*
 * Base of the app's activities. Subclasses supply setupObservers and setupListeners, which run
 * after onCreate. While the activity lives, a ConnectivityCallback reports online/offline flips
 * through onNetworkAvailable and onNetworkLost, which publish the state in isConnected.
 */
package app.galbevio.android.base

import android.net.ConnectivityManager
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import androidx.lifecycle.MutableLiveData
import app.config.ConnectivityCallback
import app.config.SafeAreaInsetValues

abstract class BaseActivity : AppCompatActivity() {

    /** An error that a screen of this activity shows. */
    data class ErrorMessage(val errorDescription: String?)

    val isConnected = MutableLiveData<Boolean>()
    val errorLiveData = MutableLiveData<ErrorMessage?>()
    private var connectivityCallback: ConnectivityCallback? = null

    abstract fun setupObservers()

    abstract fun setupListeners()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val manager = getSystemService(ConnectivityManager::class.java)
        connectivityCallback = ConnectivityCallback(manager, this).also {
            manager.registerDefaultNetworkCallback(it)
        }
        setupObservers()
        setupListeners()
    }

    override fun onDestroy() {
        connectivityCallback?.let { getSystemService(ConnectivityManager::class.java).unregisterNetworkCallback(it) }
        super.onDestroy()
    }

    open fun onNetworkAvailable() {
        isConnected.postValue(true)
    }

    open fun onNetworkLost() {
        isConnected.postValue(false)
    }

    /**
     * Light or dark system-bar icons: dark = true draws dark icons on the app's light bars.
     */
    fun applySystemBarAppearance(dark: Boolean, smoothAnimation: Boolean) {
        WindowCompat.getInsetsController(window, window.decorView).apply {
            isAppearanceLightStatusBars = dark
            isAppearanceLightNavigationBars = dark
        }
    }

    /**
     * Pads the content view by the safe-area insets.
     */
    open fun applyInsets(insets: SafeAreaInsetValues) {
        findViewById<android.view.View>(android.R.id.content)
            ?.setPadding(insets.left, insets.top, insets.right, maxOf(insets.bottom, insets.ime))
    }
}
