/*
 * Stand-in for the maker's UI library, written from the app's calls: log helpers that write to
 * android.util.Log.
 */
package com.appmysite.baselibrary.utils

import android.util.Log

object CommonUtils {
    private const val TAG = "AMS"

    fun showLogs(message: String?) {
        Log.d(TAG, message ?: "null")
    }

    fun showLogsError(message: String?) {
        Log.e(TAG, message ?: "null")
    }
}
