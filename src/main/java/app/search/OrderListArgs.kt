/*
 * What ActionDispatcher kind 4 builds an OrdersPagingSource from: the orders endpoint, its
 * query, the user's token and the orders screen told about empty results.
 */
package app.search

import app.network.repository.MiscRepository
import productdetails.FilterHolder

class OrderListArgs(
    val repository: MiscRepository,
    val endpoint: String,
    val params: HashMap<String, Any>,
    val token: String,
    val listener: FilterHolder
)
