/*
 * Suspends while it feeds the host's ProductListViewModel paged items into a ProductPagingCollector.
 */
package productdetails

class ViewModelFlowCollector(
    val owner: ComposeBlockHost
) {
    public suspend fun collectPagedItems() {
        val viewModel = owner.getViewModel()
        // collect suspends until the flow completes or the calling coroutine is cancelled.
        viewModel.pagedItems.collect(ProductPagingCollector(owner, 1))
    }
}
