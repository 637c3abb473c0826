/*
 * Feeds every emission of the search state's filtered items to a StorePickupsBottomSheet
 * collector, suspending until that flow completes or the coroutine is cancelled.
 */
package productdetails

import kotlinx.coroutines.CoroutineScope

/**
 * CollectFlowSuspendLambda — collects the filtered items flow of the search state.
 */
class CollectFlowSuspendLambda(private val viewModel: SearchViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val state = viewModel.searchState
        state.filteredItems.collect(StorePickupsBottomSheet(viewModel, 0))
    }

}
