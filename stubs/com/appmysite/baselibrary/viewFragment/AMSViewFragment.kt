/*
 * Stand-in for the maker's UI library, written from the app's calls: the container that holds
 * the home screen's tab fragments; a tab's fragment is the index-th fragment added to it.
 */
package com.appmysite.baselibrary.viewFragment

import android.content.Context
import android.content.ContextWrapper
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

class AMSViewFragment @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    fun getCurrentFragment(index: Int): Fragment? {
        var ctx = context
        while (ctx is ContextWrapper && ctx !is FragmentActivity) ctx = ctx.baseContext
        val activity = ctx as? FragmentActivity ?: return null
        return activity.supportFragmentManager.fragments.filter { it.id == id }.getOrNull(index)
    }
}
