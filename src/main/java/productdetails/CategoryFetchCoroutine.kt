/*
 * Loads category data for a CategoryViewModel through a CatalogRepository built on the view
 * model's remote data source, then fills the page list of its FragmentCategoryBinding. On success
 * the parsed categories replace both categoryList and pageItems before the list view is rebuilt.
 * On failure, items already shown stay on screen. The timeout view appears for an empty result, or
 * for a failure while the page is still empty.
 */
package productdetails

import app.cart.HomeScreenParser
import app.network.repository.CatalogRepository
import app.galbevio.android.network.ApiInterface
import app.galbevio.android.network.Resource
import com.appmysite.baselibrary.custompages.AMSPageListValue

suspend fun loadCategories(viewModel: CategoryViewModel, url: String) {
    val catRepository = CatalogRepository(
        viewModel.remoteDataSource.buildApi(
            ApiInterface::class.java
        )
    )
    val homeScreenApiResponse = catRepository.loadData(url, null)
    when(homeScreenApiResponse) {
        is Resource.Failure -> {
            // The timeout view appears only when nothing is displayed yet, so a failed reload
            // keeps the earlier categories visible.
            if (viewModel.pageItems.isEmpty()) viewModel.getBinding().amsPageListView.showTimeOut()
        }
        is Resource.Success -> {
            val categories: MutableList<AMSPageListValue> = HomeScreenParser.parseCategories(viewModel.categoryConfig, homeScreenApiResponse.value.getSectionValueMap())
            val dispList = viewModel.categoryList
            // categoryList is cleared and refilled, then copied into pageItems, so both end up
            // holding exactly this response's categories.
            dispList.clear()
            dispList.addAll(categories)
            viewModel.pageItems.clear()
            viewModel.pageItems.addAll(dispList)
            //TODO has_nextpage

            if (viewModel.pageItems.isEmpty()) viewModel.getBinding().amsPageListView.showTimeOut()
            else viewModel.getBinding().amsPageListView.createPageList(viewModel.pageItems, true)
        }
        else -> {}
    }
}
