/*
 * Stand-in for the maker's UI library, written from the app's calls: an icon given by URL.
 */
package com.appmysite.baselibrary.model

class AMSIconModel(var iconUrl: String?)
