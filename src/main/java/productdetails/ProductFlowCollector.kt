/*
 * Collects the ProductListViewModel's pagingFlow, or pagedItems when pagingFlow is null, and sends the
 * emissions through a FlowCollectorHandler bound to the fragment.
 */
package productdetails

import app.common.FlowUtils
import app.search.ProductListViewModel
import kotlinx.coroutines.CoroutineScope

class ProductFlowCollector(
    private val fragment: ComposeBlockHost
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val viewModel = fragment.getViewModel()

        FlowUtils.collectWithHandler(
            viewModel.pagingFlow ?: viewModel.pagedItems,
            FlowCollectorHandler(fragment)
        )
    }
}
