/*
 * Stand-in for the maker's UI library, written from the app's calls: what the merged-app list
 * reports to its host (an app tapped, the logout button).
 */
package com.appmysite.baselibrary.mergeapp

interface AMSMergeAppListener {
    fun onAppClick(app: AMSMergeAppValue)
    fun onLogout()
}
