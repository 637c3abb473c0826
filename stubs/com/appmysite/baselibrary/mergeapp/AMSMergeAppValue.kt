/*
 * Stand-in for the maker's UI library, written from the app's calls: one app of the merged-app
 * list (its id, its name and the client credentials the app is opened with).
 */
package com.appmysite.baselibrary.mergeapp

data class AMSMergeAppValue(
    val appId: String,
    val appName: String,
    val clientId: String,
    val clientSecret: String
)
