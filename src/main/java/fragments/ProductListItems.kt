/*
 * The rows of a Compose product list (CallbackDispatcher 24 and 25): each row shows the product's
 * name and price, and a tap hands the product to the screen showing the list.
 */
package fragments

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.paging.compose.LazyPagingItems
import app.galbevio.android.network.models.asyncDashboard.Value

/** A screen that lists products and opens the one tapped. */
interface ProductListScreen {
    fun openProduct(product: Value)
}

/** The row at an index of a plain list. */
class ProductListItem(private val list: List<*>, private val screen: ProductListScreen) {
    @Composable
    fun Content(index: Int) {
        ProductRow(list[index] as Value, screen)
    }
}

/** The row at an index of a paged list; nothing while that page is still loading. */
class PagedProductListItem(private val screen: ProductListScreen, private val items: LazyPagingItems<*>) {
    @Composable
    fun Content(index: Int) {
        (items[index] as Value?)?.let { ProductRow(it, screen) }
    }
}

@Composable
private fun ProductRow(product: Value, screen: ProductListScreen) {
    Column(Modifier.fillMaxWidth().clickable { screen.openProduct(product) }.padding(16.dp)) {
        Text(product.name ?: "")
        Text(product.ams_price_to_display ?: product.price ?: "")
    }
}
