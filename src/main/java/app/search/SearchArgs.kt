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
    val id: String,
    val primaryFlag: Boolean,
    val extraFlag: Boolean,
    val items: List<String>
)
