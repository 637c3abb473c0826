/*
 * What ActionDispatcher kind 9 builds a ComposeProductPagingSource from: the product repository,
 * the list endpoint and query, the default data (null until loaded), the empty-state listener,
 * whether ratings and reviews are shown, and the search term (empty: no search).
 */
package app.search

import app.galbevio.android.network.models.defaultData.DefaultData
import app.network.repository.FilterRepository

class ProductListArgs(
    val repository: FilterRepository,
    val endpoint: String,
    val params: HashMap<String, Any>,
    val defaultData: DefaultData?,
    val listener: ((Boolean) -> Unit)?,
    val enableRating: Boolean,
    val enableReviews: Boolean,
    val searchTerm: String
)
