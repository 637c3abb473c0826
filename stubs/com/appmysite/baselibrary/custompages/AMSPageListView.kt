/*
 * Stand-in for the maker's UI library, written from the app's calls: a list of pages or
 * categories (title, count and sub-entries, indented), with a cart count, a progress bar and a
 * time-out message; a tap on an entry goes to the item click listener. submitData shows a page
 * stream and asks for its next page when the list is scrolled to its end (or ends on screen).
 */
package com.appmysite.baselibrary.custompages

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import androidx.paging.AsyncPagingDataDiffer
import androidx.paging.PagingData
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import com.appmysite.baselibrary.tagsCat.AMSCategoryValue

class AMSPageListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private val cartText = TextView(context)
    private val progressBar = ProgressBar(context)
    private val timeOut = TextView(context)
    private val list = LinearLayout(context)
    private val pad = (16 * resources.displayMetrics.density).toInt()
    private val scroll = ScrollView(context)
    private val paged = AsyncPagingDataDiffer(object : DiffUtil.ItemCallback<AMSPageListValue>() {
        override fun areItemsTheSame(a: AMSPageListValue, b: AMSPageListValue) = a.itemId == b.itemId
        override fun areContentsTheSame(a: AMSPageListValue, b: AMSPageListValue) = a.itemTitle == b.itemTitle
    }, object : ListUpdateCallback {
        override fun onInserted(position: Int, count: Int) {}
        override fun onRemoved(position: Int, count: Int) {}
        override fun onMoved(fromPosition: Int, toPosition: Int) {}
        override fun onChanged(position: Int, count: Int, payload: Any?) {}
    })

    init {
        orientation = VERTICAL
        cartText.visibility = GONE
        timeOut.text = "Please try again later"
        timeOut.visibility = GONE
        list.orientation = VERTICAL
        addView(cartText)
        addView(progressBar)
        addView(timeOut)
        scroll.addView(list)
        addView(scroll, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
        scroll.setOnScrollChangeListener { _, _, _, _, _ -> loadMoreAtEnd() }
        paged.addOnPagesUpdatedListener { showItems(paged.snapshot().items); post { loadMoreAtEnd() } }
    }

    suspend fun submitData(data: PagingData<AMSPageListValue>) = paged.submitData(data)

    private fun loadMoreAtEnd() {
        if (paged.itemCount > 0 && !scroll.canScrollVertically(1)) paged.getItem(paged.itemCount - 1)
    }

    private var onItemClick: ((AMSPageListValue) -> Unit)? = null

    fun setOnItemClickListener(listener: (AMSPageListValue) -> Unit) {
        onItemClick = listener
    }

    fun createPageList(items: List<AMSPageListValue>, value: AMSCategoryValue) {
        showItems(items)
    }

    /** Entries that are not AMSPageListValue are shown by their text form. */
    fun createPageList(items: List<*>, showRefresh: Boolean) {
        showItems(items)
    }

    fun showTimeOut(show: Boolean = true) {
        progressBar.visibility = GONE
        timeOut.visibility = if (show) VISIBLE else GONE
        if (show) list.removeAllViews()
    }

    fun clearTimeOut() {
        timeOut.visibility = GONE
    }

    fun hideProgressBar() {
        progressBar.visibility = GONE
    }

    fun setCartText(text: String?, visibility: Int) {
        cartText.text = text ?: ""
        cartText.visibility = visibility
    }

    private fun showItems(items: List<*>) {
        progressBar.visibility = GONE
        timeOut.visibility = GONE
        list.removeAllViews()
        items.forEach { addItem(it, 0) }
    }

    private fun addItem(item: Any?, depth: Int) {
        val row = TextView(context)
        row.setPadding(pad * (depth + 1), pad / 2, pad, pad / 2)
        if (item is AMSPageListValue) {
            row.text = if (item.count.isNullOrEmpty()) item.itemTitle ?: "" else "${item.itemTitle ?: ""} (${item.count})"
            row.setOnClickListener { onItemClick?.invoke(item) }
            list.addView(row)
            item.pageSubList?.forEach { addItem(it, depth + 1) }
        } else {
            row.text = item?.toString() ?: ""
            list.addView(row)
        }
    }
}
