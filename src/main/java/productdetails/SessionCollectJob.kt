/*
 * Collects the paged flow into a kind-0 SessionFlowCollector, suspending until the flow ends.
 */
package productdetails

import app.search.PagedListViewModel

suspend fun sessionCollectJob(viewModel: PagedDataHolder) = (viewModel.viewModel() as PagedListViewModel).pagedFlow.collect(SessionFlowCollector(viewModel, 0))
