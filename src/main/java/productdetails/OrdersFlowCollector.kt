/*
 * Collects the OrderListViewModel paged flow while the calling coroutine runs, passing every
 * emission to StateCollector(fragment, 4).
 */
package productdetails

import app.common.StateCollector
import app.search.OrderListViewModel
import kotlinx.coroutines.CoroutineScope

class OrdersFlowCollector(
    private val fragment: FilterHolder
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        fragment.getViewModel<OrderListViewModel>()
            .pagedFlow
            .collect(StateCollector(fragment, 4))
    }
}
