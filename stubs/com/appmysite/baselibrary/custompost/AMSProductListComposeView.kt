/*
 * Stand-in for the maker's UI library, written from the app's calls: a Compose view listing
 * product cards from paged data, as a grid or a list, under a count line with a filter mark;
 * plus the empty and time-out messages its host draws. A tap on a card, on its wishlist heart or
 * on "Sort" or "Filter" goes to the AMSProductListComposeListener; with showMoveToCart a card also
 * offers "Move to cart".
 */
package com.appmysite.baselibrary.custompost

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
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
    private var listener: AMSProductListComposeListener? = null
    var showMoveToCart by mutableStateOf(false)

    fun setProductListListener(listener: AMSProductListComposeListener) {
        this.listener = listener
    }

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
                Text("Sort", Modifier.padding(end = 16.dp).clickable { listener?.onSortClick() })
                Text(if (filterActive) "Filter \u25CF" else "Filter", Modifier.clickable { listener?.onFilterClick() })
            }
            // Every loaded card is drawn; reading the last one asks the pager for the next page.
            Column(Modifier.verticalScroll(rememberScrollState())) {
                for (row in (0 until items.itemCount).chunked(if (isGrid) 2 else 1)) {
                    Row {
                        for (index in row) Box(Modifier.weight(1f)) { items[index]?.let { ProductCard(it) } }
                        if (row.size == 1 && isGrid) Box(Modifier.weight(1f))
                    }
                }
            }
        }
    }

    @Composable
    private fun ProductCard(value: AMSPostListValue) {
        Column(Modifier.padding(8.dp).clickable { listener?.onProductClick(value) }) {
            Box(Modifier.fillMaxWidth().height(120.dp).background(Color.LightGray))
            Text(value.itemTitle ?: "")
            Text((if (value.onSale) value.salePrice else value.price) ?: "")
            if (value.showWishList) {
                var saved by remember(value) { mutableStateOf(value.wishListed) }
                Text(if (saved) "\u2665" else "\u2661", Modifier.clickable {
                    listener?.onWishlistClick(value, !saved) { done -> if (done) { saved = !saved; value.wishListed = saved } }
                })
            }
            if (showMoveToCart) Text("Move to cart", Modifier.clickable { listener?.onMoveToCartClick(value) })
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
