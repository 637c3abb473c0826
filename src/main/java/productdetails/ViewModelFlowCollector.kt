/*
 * Suspends while it feeds the host's ProductListViewModel paged items into a ProductPagingCollector.
 */
package productdetails

import app.search.ProductListViewModel

class ViewModelFlowCollector(
    val owner: ComposeBlockHost
) {
    public suspend fun collectPagedItems() {
        val viewModel = owner.getViewModel() as ProductListViewModel
        // collect suspends until the flow completes or the calling coroutine is cancelled.
        viewModel.pagedItems.collect(ProductPagingCollector(owner, 1))
    }
}
