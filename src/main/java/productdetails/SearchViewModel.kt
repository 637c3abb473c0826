/*
 * View model of the store pickups sheet: its search state and the store pickups that
 * StorePickupsBottomSheet hands on from the state's filtered items (CollectFlowSuspendLambda).
 * Nothing in the app opens store pickups or creates this view model: it exists only so that
 * CollectFlowSuspendLambda compiles, and nothing reads the store pickups.
 */
package productdetails

import androidx.lifecycle.ViewModel
import search.SearchState

class SearchViewModel : ViewModel() {
    val searchState = SearchState()
    var storePickups: List<Any> = emptyList()
}
