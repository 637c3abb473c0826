/*
 * Stand-in for the maker's UI library, written from the app's calls: a RecyclerView adapter of
 * product cards (title and price); a tap on a card passes its value to onItemClick.
 */
package com.appmysite.baselibrary.custompost

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class AMSProductListAdapter(
    private val items: List<AMSPostListValue>,
    private val onItemClick: (AMSPostListValue) -> Unit
) : RecyclerView.Adapter<AMSProductListAdapter.CustomViewHolder>() {

    inner class CustomViewHolder(root: LinearLayout) : RecyclerView.ViewHolder(root) {
        val title = TextView(root.context)
        val price = TextView(root.context)

        init {
            root.orientation = LinearLayout.VERTICAL
            root.addView(title)
            root.addView(price)
            root.setOnClickListener { v -> onProductItemClick(this, v) }
        }

        internal fun click() {
            val position = bindingAdapterPosition
            if (position != RecyclerView.NO_POSITION) onItemClick(items[position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomViewHolder =
        CustomViewHolder(LinearLayout(parent.context))

    override fun onBindViewHolder(holder: CustomViewHolder, position: Int) {
        val item = items[position]
        holder.title.text = item.itemTitle ?: ""
        holder.price.text = if (item.onSale && item.salePrice != null) item.salePrice else item.price ?: ""
    }

    override fun getItemCount(): Int = items.size

    companion object {
        @JvmStatic
        fun onProductItemClick(holder: CustomViewHolder, v: View?) {
            holder.click()
        }
    }
}
