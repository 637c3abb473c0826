/*
 * Stand-in for the maker's UI library, written from the app's calls: an activity-scoped view
 * model that follows the device's default network and posts whether it is connected.
 */
package com.appmysite.baselibrary.utils

import android.app.Application
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

class NetworkViewModel(application: Application) : AndroidViewModel(application) {
    private val connectivityManager =
        application.getSystemService(Application.CONNECTIVITY_SERVICE) as ConnectivityManager?
    private val connection = MutableLiveData(currentlyConnected())
    val networkConnection: LiveData<Boolean> = connection

    private val callback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            connection.postValue(true)
        }

        override fun onLost(network: Network) {
            connection.postValue(currentlyConnected())
        }
    }

    init {
        try {
            connectivityManager?.registerDefaultNetworkCallback(callback)
        } catch (e: Exception) {
            CommonUtils.showLogsError("network callback not registered: ${e.message}")
        }
    }

    fun isNetworkConnected(): Boolean = connection.value ?: currentlyConnected()

    private fun currentlyConnected(): Boolean {
        val cm = connectivityManager ?: return false
        val caps = cm.getNetworkCapabilities(cm.activeNetwork ?: return false) ?: return false
        return caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    override fun onCleared() {
        try {
            connectivityManager?.unregisterNetworkCallback(callback)
        } catch (e: Exception) {
            CommonUtils.showLogsError("network callback not unregistered: ${e.message}")
        }
    }
}
