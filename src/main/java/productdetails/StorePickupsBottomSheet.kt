/*
 * Hands each list of filtered items that a flow emits on to the store pickups of the sheet's
 * view model (kind 0: CollectFlowSuspendLambda's search state).
 * Nothing in the app opens store pickups: it exists only so that CollectFlowSuspendLambda compiles.
 */
package productdetails

import kotlinx.coroutines.flow.FlowCollector

class StorePickupsBottomSheet(private val viewModel: SearchViewModel, private val kind: Int) : FlowCollector<List<Any>> {
    override suspend fun emit(value: List<Any>) {
        viewModel.storePickups = value
    }
}
