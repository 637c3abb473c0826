/*
 * Stand-in for the maker's UI library, written from the app's calls: the paged list of merged
 * apps with a logout button above it. submitData shows a page stream, refreshing (or tapping the
 * view) loads the list again from its first page, and taps go to the listener.
 */
package com.appmysite.baselibrary.mergeapp

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import androidx.paging.PagingData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class AMSMergeAppView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private var listener: AMSMergeAppListener? = null
    private val adapter = AMSMergeAppsAdapter { app -> listener?.onAppClick(app) }
    private val list = RecyclerView(context)

    init {
        orientation = VERTICAL
        addView(Button(context).apply {
            text = "Logout"
            setOnClickListener { listener?.onLogout() }
        })
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = adapter
        addView(list, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        setOnClickListener { v -> onMergeAppViewClick(this, v) }
    }

    fun setListener(listener: AMSMergeAppListener?) {
        this.listener = listener
    }

    suspend fun submitData(pagingData: PagingData<AMSMergeAppValue>) {
        adapter.submitData(pagingData)
    }

    fun onRefreshApps() {
        adapter.refresh()
    }

    companion object {
        @JvmStatic
        fun onMergeAppViewClick(view: AMSMergeAppView, v: View?) {
            view.onRefreshApps()
        }
    }
}
