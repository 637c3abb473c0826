/*
 * Stand-in for the maker's UI library, written from the app's calls: told when a fragment held in
 * the tab container is shown again.
 */
package com.appmysite.baselibrary.viewFragment

interface OnSubFragmentVisibleListener {
    fun onVisibleAgain()
}
