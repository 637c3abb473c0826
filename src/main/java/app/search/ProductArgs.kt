/*
 * What ActionDispatcher kind 6 builds a ProductDetailsPagingSource from: the product repository,
 * the endpoint and query of the products listed on a product's details (related products or
 * variations), the default data (null until loaded), the empty-state listener, and whether
 * ratings and reviews are shown.
 */
package app.search

import app.galbevio.android.network.models.defaultData.DefaultData
import app.network.repository.FilterRepository

class ProductArgs(
    val repository: FilterRepository,
    val endpoint: String,
    val params: HashMap<String, Any>,
    val defaultData: DefaultData?,
    val listener: ((Boolean) -> Unit)?,
    val enableRating: Boolean,
    val enableReviews: Boolean
)
