/*
 * The state of the store pickups search (productdetails.SearchViewModel): the items its filter
 * leaves, which CollectFlowSuspendLambda collects. Nothing in the app fills or creates it: it
 * exists only so that CollectFlowSuspendLambda compiles.
 */
package search

import kotlinx.coroutines.flow.MutableStateFlow

class SearchState {
    val filteredItems = MutableStateFlow<List<Any>>(emptyList())
}
