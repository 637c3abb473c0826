/*
 * Shows taxonomy filters, turns the user's ticked choices into a query string and hands it back
 * through an activity-scoped filter view model before closing. Filter data arrives through
 * filterData, and clearing rebuilds an unselected list from filterList. Leaving the screen tells a
 * home activity host that the child screen is hidden.
 */
package productdetails

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.createViewModelLazy
import androidx.viewbinding.ViewBinding
import app.galbevio.android.R
import app.galbevio.android.databinding.FragmentProductFilterComposeBinding
import app.galbevio.android.network.ApiInterface
import app.galbevio.android.ui.activities.HomeActivity
import common.BackPressedCallback
import common.BaseFragment
import common.FunctionObserver
import com.appmysite.baselibrary.posts.AMSFilterComposeListener
import com.appmysite.baselibrary.posts.AMSFilterModel
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.appmysite.baselibrary.titlebar.AMSTitleBarListener
import app.common.ApiHelper
import app.network.repository.FilterRepository
import app.search.FilterViewModel
import app.search.ProductListViewModel

class ProductFilterFragment : BaseFragment<ProductListViewModel, FragmentProductFilterComposeBinding,
        FilterRepository>(), AMSFilterComposeListener, AMSTitleBarListener {

    /**
     * The store and creation extras come from the activity rather than the fragment, so this
     * instance is shared with other fragments of the same activity, including the one reading
     * selectedFilters.
     */
    private val filterViewModel: FilterViewModel by createViewModelLazy(FilterViewModel::class,
        { requireActivity().viewModelStore },
        { requireActivity().defaultViewModelCreationExtras }, FilterViewModelFactoryProvider(this))

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only a home activity host is told that a child screen is shown; other hosts skip this
        // call.
        if (requireActivity() is HomeActivity) (requireActivity() as HomeActivity).onChildScreenShown()
        // Back and Apply (through the dispatcher) leave by navigateBack, which tells it the screen is hidden.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, BackPressedCallback(this, 0))
        getBinding().filterComposeView.setFilterListener(this)
        getBinding().amsTitleBar.setTitleBarListener(this)
        getBinding().amsTitleBar.setTitleBarStaticHeading(resources.getString(R.string.filter))
        // Observing with viewLifecycleOwner stops updates once this fragment's view is destroyed.
        filterViewModel.filterData.observe(viewLifecycleOwner, FunctionObserver(ListObserver(this, 7), 13))
    }

    override fun onApplyClick(selectedValues: MutableList<AMSFilterModel>) {
        // Builds one "&filter[<taxonomy id>]=<ids>" segment per taxonomy with at least one
        // selected item. For example, items 5 and 9 selected under taxonomy color print as "[5,
        // 9]", and stripping the brackets and spaces gives "&filter[color]=5,9".
        var tempBuilder = StringBuilder()
        val tags = ArrayList<String>()
        for (model in selectedValues) {
            if (model.size > 0) {
                for (amsModel in model.itemList!!) {
                    if (amsModel.selected) {
                        tags.add(amsModel.itemId!!)
                    }
                }
                if (tags.isNotEmpty()) {
                    tempBuilder.append("&filter[")
                        .append(model.itemId).append("]=")
                    tempBuilder.append(
                        tags.toString().replace("[", "")
                            .replace("]", "")
                            .replace(" ", "")
                    )
                }
                // Cleared per taxonomy so ids do not carry into the next one. Taxonomies with size
                // 0 are skipped entirely.
                tags.clear()
            }
        }

        val selectedFilters = filterViewModel.selectedFilters
        // Sets the pair and then resets it to null right away, so the selection is delivered once
        // and is not kept as the held value.
        selectedFilters.value = Pair(tempBuilder.toString(), selectedValues)
        selectedFilters.value = null
        activity?.onBackPressedDispatcher?.onBackPressed()

    }
    override fun onClearClick() {
        // Rebuilds the full list from filterViewModel.filterList with nothing selected and passes an
        // empty selection, which resets the view. Every taxonomy must have non-null values, or the
        // !! throws.
        val filterModelList: MutableList<AMSFilterModel> = java.util.ArrayList()
        for (taxonomy in filterViewModel.filterList) {
            val filterModel = AMSFilterModel()
            filterModel.itemId = taxonomy.id
            filterModel.itemName = taxonomy.label
            val valueModels: MutableList<AMSFilterModel> = java.util.ArrayList()
            for (value in taxonomy.values!!) {
                val amsModel = AMSFilterModel()
                amsModel.itemName = value.label
                amsModel.itemId = value.term_id.toString()
                valueModels.add(amsModel)
            }
            filterModel.itemList = valueModels
            filterModelList.add(filterModel)
        }
        getBinding().filterComposeView.loadData(filterModelList, ArrayList())
    }

    override fun onItemListClick(itemList: AMSFilterModel, checkAll: Boolean) {
    }

    override fun navigateBack() {
        // The isAdded guard is needed because requireActivity throws when the fragment is
        // detached.
        if (isAdded) {
            if (requireActivity() is HomeActivity) (requireActivity() as HomeActivity).onChildScreenHidden()
            returnToHome()
        }
    }

    override fun createRepository(): FilterRepository =
        FilterRepository(remoteDataSource.buildApi(ApiInterface::class.java))

    override fun onLeftButtonClick(leftButton: AMSTitleBar.LeftButtonType) {
        setTitleBarLeftButton(leftButton, this)
        if (requireActivity() is HomeActivity) (requireActivity() as HomeActivity).onChildScreenHidden()
    }

    override fun getViewModelClass(): Class<ProductListViewModel> = ProductListViewModel::class.java

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentProductFilterComposeBinding =
        FragmentProductFilterComposeBinding.inflate(inflater, container, false)

    override fun provideApplication(): Application = requireActivity().application

}
