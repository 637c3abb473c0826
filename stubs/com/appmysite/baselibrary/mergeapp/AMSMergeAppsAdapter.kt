/*
 * Stand-in for the maker's UI library, written from the app's calls: a paged RecyclerView adapter
 * of app names; a tap passes the tapped app to onAppClick.
 */
package com.appmysite.baselibrary.mergeapp

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

class AMSMergeAppsAdapter(
    private val onAppClick: (AMSMergeAppValue) -> Unit
) : PagingDataAdapter<AMSMergeAppValue, AMSMergeAppsAdapter.CustomViewHolder>(SAME_APP) {

    inner class CustomViewHolder(val name: TextView) : RecyclerView.ViewHolder(name) {
        init {
            name.setOnClickListener { v -> onMergeAppItemClick(this, v) }
        }

        internal fun click() {
            val position = bindingAdapterPosition
            if (position != RecyclerView.NO_POSITION) getItem(position)?.let(onAppClick)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomViewHolder =
        CustomViewHolder(TextView(parent.context))

    override fun onBindViewHolder(holder: CustomViewHolder, position: Int) {
        holder.name.text = getItem(position)?.appName
    }

    companion object {
        private val SAME_APP = object : DiffUtil.ItemCallback<AMSMergeAppValue>() {
            override fun areItemsTheSame(a: AMSMergeAppValue, b: AMSMergeAppValue) = a.appId == b.appId
            override fun areContentsTheSame(a: AMSMergeAppValue, b: AMSMergeAppValue) = a == b
        }

        @JvmStatic
        fun onMergeAppItemClick(holder: CustomViewHolder, v: View?) {
            holder.click()
        }
    }
}
