/*
 * Stand-in for the maker's UI library, written from the app's calls: what the change-password
 * screen asks its host to do.
 */
package com.appmysite.baselibrary.changePassword

import com.appmysite.baselibrary.titlebar.AMSTitleBar

interface AMSChangePasswordListener {
    fun performChangePassword(currentPassword: String, newPassword: String, reenterNewPassword: String)

    fun onTitleBarLeftButtonClick(buttonType: AMSTitleBar.LeftButtonType)
}
