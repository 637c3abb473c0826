/*
 * Collects the paged flow into a kind-0 SessionFlowCollector, suspending until the flow ends.
 */
package productdetails

import app.search.AdminViewModel

suspend fun sessionCollectJob(viewModel: PagedDataHolder) = (viewModel.viewModel() as AdminViewModel).pagedFlow.collect(SessionFlowCollector(viewModel, 0))
