/*
 * Stand-in for the maker's UI library, written from the app's calls: a Compose view listing
 * product cards from paged data, as a grid or a list, under a count line with a filter mark;
 * plus the empty and time-out messages its host draws.
 */
package com.appmysite.baselibrary.custompost

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.unit.dp
import androidx.paging.PagingData
import androidx.paging.compose.collectAsLazyPagingItems
import kotlinx.coroutines.flow.MutableStateFlow

class AMSProductListComposeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AbstractComposeView(context, attrs) {

    private val pages = MutableStateFlow(PagingData.empty<AMSPostListValue>())
    private var isGrid by mutableStateOf(true)
    private var countText by mutableStateOf("")
    private var filterActive by mutableStateOf(false)

    suspend fun updateGridView(data: PagingData<AMSPostListValue>) {
        isGrid = true
        pages.value = data
    }

    suspend fun updateListView(data: PagingData<AMSPostListValue>) {
        isGrid = false
        pages.value = data
    }

    fun clearProductList() {
        pages.value = PagingData.empty()
    }

    fun count(count: String) {
        countText = count
    }

    fun updateFilterIcon(active: Boolean) {
        filterActive = active
    }

    @Composable
    override fun Content() {
        val items = pages.collectAsLazyPagingItems()
        Column {
            Row(Modifier.padding(16.dp)) {
                Text(countText, Modifier.weight(1f))
                Text(if (filterActive) "Filter \u25CF" else "Filter")
            }
            if (isGrid) {
                LazyVerticalGrid(columns = GridCells.Fixed(2)) {
                    items(items.itemCount) { index -> items[index]?.let { ProductCard(it) } }
                }
            } else {
                LazyColumn {
                    items(items.itemCount) { index -> items[index]?.let { ProductCard(it) } }
                }
            }
        }
    }

    @Composable
    private fun ProductCard(value: AMSPostListValue) {
        Column(Modifier.padding(8.dp)) {
            Box(Modifier.fillMaxWidth().height(120.dp).background(Color.LightGray))
            Text(value.itemTitle ?: "")
            Text((if (value.onSale) value.salePrice else value.price) ?: "")
        }
    }

    @Composable
    fun CreateEmptyProducts() {
        Text("No products found", Modifier.padding(16.dp))
    }

    @Composable
    fun SetTimeOut(isTimeOut: Boolean = true) {
        if (isTimeOut) Text("Please try again later", Modifier.padding(16.dp))
    }
}
