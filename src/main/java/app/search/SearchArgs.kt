/*
 * What ActionDispatcher kind 2 builds a ProductSearchPagingSource from: the product repository,
 * the products endpoint and query, the search term, whether ratings and reviews are shown, and
 * the product ids the search is narrowed to (none: all products).
 */
package app.search

import app.network.repository.FilterRepository

class SearchArgs(
    val repository: FilterRepository,
    val endpoint: String,
    val params: HashMap<String, Any>,
    val searchTerm: String,
    val enableRating: Boolean,
    val enableReviews: Boolean,
    val productIds: List<String>
)
