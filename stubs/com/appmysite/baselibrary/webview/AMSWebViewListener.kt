/*
 * Stand-in for the maker's UI library, written from the app's calls: what the web view reports
 * to its host (link changes and redirects, content height, file picking, full-screen video,
 * keyboard, header back button, closing, lost connection).
 */
package com.appmysite.baselibrary.webview

import android.content.Intent
import com.appmysite.baselibrary.titlebar.AMSTitleBar

interface AMSWebViewListener {
    fun noInternetTriggered() {}

    fun onStartFilePickerActivity(intent: Intent?, requestCode: Int)

    fun onChangeUrlTriggered(url: String)

    fun changeWebContentHeight(height: Int)

    fun onClose() {}

    fun onBackPressed()

    fun onHideCustomApp()

    fun onShowCustomApp()

    fun onRedirectFragment(url: String)

    fun onLeftButtonClicked(leftButtonType: AMSTitleBar.LeftButtonType)

    fun onKeyboardShow()

    fun onKeyboarddHide()
}
