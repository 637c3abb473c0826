/*
 * What ActionDispatcher kind 1 builds a PagesPagingSource from: the pages endpoint, its query, the
 * pages screen that gets the callbacks, and the offline parameters sent along with each page.
 */
package app.search

import app.network.repository.PagesPagingRepository
import productdetails.PagesPageListener

class PagesArgs(
    val repository: PagesPagingRepository,
    val endpoint: String,
    val params: HashMap<String, Any>,
    val listener: PagesPageListener,
    val extraParams: HashMap<String, Any?>
)
