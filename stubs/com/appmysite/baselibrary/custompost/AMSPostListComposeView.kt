/*
 * Stand-in for the maker's UI library, written from the app's calls: a Compose view listing post
 * cards from paged data, as a grid or a list, under a count line. Items can be marked as
 * bookmarked or removed, and an empty-bookmarks message shown; a tap on a card's title or star
 * calls onItemClick or onBookmarkClick with its id.
 */
package com.appmysite.baselibrary.custompost

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.unit.dp
import androidx.paging.PagingData
import androidx.paging.compose.collectAsLazyPagingItems
import kotlinx.coroutines.flow.MutableStateFlow

class AMSPostListComposeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AbstractComposeView(context, attrs) {

    private val pages = MutableStateFlow(PagingData.empty<AMSPostListValue>())
    private var isGrid by mutableStateOf(false)
    private var bookmarkedIds by mutableStateOf<Set<Long>>(emptySet())
    private var removedIds by mutableStateOf<Set<Long>>(emptySet())
    private var showEmpty by mutableStateOf(false)
    private var countRequest by mutableStateOf(0)
    var onItemClick: ((Long) -> Unit)? = null
    var onBookmarkClick: ((Long) -> Unit)? = null

    suspend fun updateGridView(data: PagingData<AMSPostListValue>) {
        isGrid = true
        removedIds = emptySet()
        pages.value = data
    }

    suspend fun updateListView(data: PagingData<AMSPostListValue>) {
        isGrid = false
        removedIds = emptySet()
        pages.value = data
    }

    fun refreshAdapterData(bookmarks: List<Long>) {
        bookmarkedIds = bookmarks.toSet()
    }

    fun removeItemById(id: Long) {
        removedIds = removedIds + id
    }

    fun showEmptyBookmark() {
        showEmpty = true
    }

    /** Redraws the count line from the items now shown. */
    fun refreshCountFromAdapter() {
        countRequest++
    }

    @Composable
    override fun Content() {
        val items = pages.collectAsLazyPagingItems()
        val shown = (0 until items.itemCount).mapNotNull { items.peek(it) }
            .filter { it.itemId?.toLongOrNull() !in removedIds }
        Column {
            // Reading countRequest redraws this line on each refreshCountFromAdapter.
            key(countRequest) { Text("${shown.size} items", Modifier.padding(16.dp)) }
            if (showEmpty && shown.isEmpty()) {
                Text("No bookmarks yet", Modifier.padding(16.dp))
            } else {
                // Two cards a row in the grid, one in the list; reading a card loads its page.
                Column(Modifier.verticalScroll(rememberScrollState())) {
                    (0 until items.itemCount).chunked(if (isGrid) 2 else 1).forEach { row ->
                        Row { row.forEach { index -> items[index]?.let { PostCard(it) } } }
                    }
                }
            }
        }
    }

    @Composable
    private fun PostCard(value: AMSPostListValue) {
        val id = value.itemId?.toLongOrNull()
        if (id in removedIds) return
        Row {
            Text(value.itemTitle ?: "", Modifier.padding(8.dp).clickable { id?.let { onItemClick?.invoke(it) } })
            Text(if (id in bookmarkedIds) "\u2605" else "\u2606", Modifier.padding(8.dp).clickable { id?.let { onBookmarkClick?.invoke(it) } })
        }
    }
}
