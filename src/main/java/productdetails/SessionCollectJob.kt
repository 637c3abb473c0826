/*
 * Collects the paged flow into a kind-0 SessionFlowCollector, suspending until the flow ends.
 */
package productdetails


suspend fun sessionCollectJob(fragment: PagedDataHolder) = fragment.viewModel().pagedFlow.collect(SessionFlowCollector(fragment, 0))
