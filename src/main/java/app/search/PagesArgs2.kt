/*
 * What ActionDispatcher kind 5 builds a PagesListPagingSource from: the pages repository, the
 * pages endpoint and query, and the listener told whether each loaded page was empty.
 */
package app.search

import app.network.repository.PagesRepository

class PagesArgs2(
    val repository: PagesRepository,
    val endpoint: String,
    val params: HashMap<String, Any?>,
    val listener: ((Boolean) -> Unit)?
)
