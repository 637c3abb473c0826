/*
 * What a product list screen gives its paging sources: the stock format and Context they read
 * while mapping products (loadState), and the callbacks they report to: the raw products of each
 * page, the total count, whether the loading/empty view shows, and a retry after a network failure.
 */
package app.galbevio.android.interfaces

import android.content.Context
import app.galbevio.android.network.models.asyncDashboard.Value

interface ProductPagingInterface {
    /** first: the store's stock format given to NetworkUtils.resolveStock; second: the screen's Context. */
    val loadState: Pair<String, Context>

    fun onProductsLoaded(products: List<Value>)

    fun onItemCountChanged(count: Int)

    fun setLoadingVisible(visible: Boolean)

    fun onRetry()
}
