/*
 * What ActionDispatcher kind 7 builds a ProductPagingSource from: the product list endpoint and
 * its query, the default data (set before the first source is asked for), the screen that gets
 * the callbacks, and whether ratings and reviews show on the cards.
 */
package app.search

import app.galbevio.android.interfaces.ProductPagingInterface
import app.galbevio.android.network.models.defaultData.DefaultData
import app.network.repository.FilterRepository

class FilterArgs(
    val repository: FilterRepository,
    val endpoint: String,
    val params: HashMap<String, Any>,
    var defaultData: DefaultData?,
    val listener: ProductPagingInterface,
    val enableRating: Boolean,
    val enableReviews: Boolean
)
