/*
 * Stand-in for the maker's UI library, written from the app's calls: a RecyclerView adapter of
 * app names; a tap passes the tapped name to onAppClick.
 */
package com.appmysite.baselibrary.mergeapp

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class AMSMergeAppsAdapter(
    private val apps: List<String>,
    private val onAppClick: (String) -> Unit
) : RecyclerView.Adapter<AMSMergeAppsAdapter.CustomViewHolder>() {

    inner class CustomViewHolder(val name: TextView) : RecyclerView.ViewHolder(name) {
        init {
            name.setOnClickListener { v -> onMergeAppItemClick(this, v) }
        }

        internal fun click() {
            val position = bindingAdapterPosition
            if (position != RecyclerView.NO_POSITION) onAppClick(apps[position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomViewHolder =
        CustomViewHolder(TextView(parent.context))

    override fun onBindViewHolder(holder: CustomViewHolder, position: Int) {
        holder.name.text = apps[position]
    }

    override fun getItemCount(): Int = apps.size

    companion object {
        @JvmStatic
        fun onMergeAppItemClick(holder: CustomViewHolder, v: View?) {
            holder.click()
        }
    }
}
