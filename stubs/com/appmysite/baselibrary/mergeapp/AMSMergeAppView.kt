/*
 * Stand-in for the maker's UI library, written from the app's calls: the list of merged apps;
 * refreshing or tapping the view redraws the list.
 */
package com.appmysite.baselibrary.mergeapp

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class AMSMergeAppView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private val list = RecyclerView(context)

    init {
        list.layoutManager = LinearLayoutManager(context)
        addView(list)
        setOnClickListener { v -> onMergeAppViewClick(this, v) }
    }

    fun onRefreshApps() {
        list.adapter?.notifyDataSetChanged()
    }

    companion object {
        @JvmStatic
        fun onMergeAppViewClick(view: AMSMergeAppView, v: View?) {
            view.onRefreshApps()
        }
    }
}
