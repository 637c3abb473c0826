/*
 * Collects the PagedHashViewModel paged flow while the calling coroutine runs, passing every
 * emission to StateCollector(fragment, 4).
 */
package productdetails

import app.common.StateCollector
import app.search.PagedHashViewModel
import kotlinx.coroutines.CoroutineScope

class OrdersFlowCollector(
    private val fragment: FilterHolder
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        fragment.getViewModel<PagedHashViewModel>()
            .pagedFlow
            .collect(StateCollector(fragment, 4))
    }
}
