/*
 * The product list screen: the products of its "product_url" (a category, a search, the whole
 * shop) or of a home section (its "see all"), paged from the server through ProductListViewModel, in the
 * order of its "order"/"order_by" arguments. Sort re-sorts the list, Filter opens the filter screen on
 * the lists of its "filter_url" (else the store's, for its category) and the ticked terms narrow
 * it (ProductListActions kind 6), the count line shows how many products are loaded, a list
 * with no products shows the empty state and a failed load the time-out state; a product opens
 * its details. ProductListActions and ProductListComposeActions carry its callbacks.
 */
package productdetails

import android.app.AlertDialog
import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.setValue
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import app.config.AppFlags
import app.galbevio.android.databinding.FragmentProductListComposeBinding
import app.galbevio.android.interfaces.ProductPagingInterface
import app.galbevio.android.network.ApiData
import app.galbevio.android.network.ApiInterface
import app.galbevio.android.network.models.asyncDashboard.Value
import app.network.repository.FilterRepository
import app.search.ApiViewModel
import app.search.CartSharedViewModel
import app.search.FilterViewModel
import app.search.ProductListViewModel
import com.android.billingclient.api.ProductDetails
import com.appmysite.baselibrary.custompost.AMSPostListValue
import com.appmysite.baselibrary.custompost.AMSProductListComposeListener
import common.TaskRunnable
import filter.FilterResult
import kotlinx.coroutines.launch
import paging.productCard

/** The list's page collector, under the name ProductFlowCollector gives it. */
@Suppress("FunctionName")
fun FlowCollectorHandler(fragment: ComposeBlockHost) = ProductPagingCollector(fragment, 1)

/** The same screen under the name ProductListActions and the premium flow give it. */
typealias ProductListFragment = ComposeBlockHost

class ComposeBlockHost : ProductListComposeFragment(), ProductPagingInterface, AMSProductListComposeListener {

    private val cartShared: CartSharedViewModel by activityViewModels()
    val apiViewModel: ApiViewModel by activityViewModels()
    private val filters: FilterViewModel by activityViewModels()

    /** The sort keys sent with every page (order, orderby). */
    val queryParams: HashMap<String, Any> get() = viewModel.queryParams
    val loadedProducts = ArrayList<Value>()
    var totalCount = ""
    var productDetails: ProductDetails? = null
    var obfuscatedAccountId = ""

    /** The count text shown above the list. */
    var productCount = ""
        set(value) {
            field = value
            view?.post(TaskRunnable(this, 11))
        }

    /** 0: the list, 1: its empty state, 2: its time-out state. */
    private var listState by mutableIntStateOf(0)

    val products = ArrayList<Value>()
    val productItems = ArrayList<AMSPostListValue>()
    val productItemsState = MutableLiveData<List<Any?>>()

    fun getProductListViewModel() = this

    fun getRefreshViewModel() = cartShared

    fun cartViewModel(): CartSharedViewModel = cartShared

    override val loadState: Pair<String, android.content.Context>
        get() = Pair(ApiData.getInstance().getSettingsData(requireContext())
            ?.firstOrNull { it.id == "woocommerce_stock_format" }?.value?.toString().orEmpty(), requireContext())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = arguments ?: Bundle()
        val defaultData = AppFlags.defaultData ?: ApiData.getInstance().getDefaultData(requireContext())
        val url = args.getString("product_url") ?: defaultData.api_version_info?.api_ams_wc_get_products?.apiUrl.orEmpty()
        viewModel.listener = this
        viewModel.defaultData = defaultData
        if (viewModel.endpoint.isEmpty()) {
            viewModel.endpoint = url.substringBefore("?")
            viewModel.currentQuery = "?" + url.substringAfter("?", "")
            viewModel.currentSort = viewModel.currentQuery
            args.getString("order")?.takeIf { it.isNotEmpty() }?.let { order ->
                ProductListActions(this, 7)(FilterResult(args.getString("order_by").orEmpty(), order))
            }
        }
        binding.amsProductListComposeView.setProductListListener(this)
        filters.selectedFilters.observe(viewLifecycleOwner) { ProductListActions(this, 6)(it) }
        binding.stateComposeView.setContent { ProductListComposeActions(this, 1).invoke(currentComposer, 0) }
        // A home section's "see all" lists that section's products.
        val section = args.getString("homeScreenSectionId")
        if (section != null && args.getString("product_url") == null && viewModel.pagingFlow == null) {
            viewModel.pagingFlow = viewModel.sectionProducts("${defaultData.api_version_info?.api_ams_get_home_screen_sections?.apiUrl}/$section/items", requireContext())
        }
        viewLifecycleOwner.lifecycleScope.launch {
            ProductFlowCollector(this@ComposeBlockHost)(this)
        }
    }

    /** The state over the list: nothing, the empty state or the time-out state. */
    @Composable
    override fun renderProductList() {
        when (listState) {
            1 -> ProductListComposeActions(this, 0).invoke(currentComposer, 0)
            2 -> ProductListComposeActions(this, 2).invoke(currentComposer, 0)
        }
    }

    override fun onProductsLoaded(products: List<Value>) {
        loadedProducts.addAll(products)
        ProductListActions(this, 1)(loadedProducts.size)
    }

    override fun onItemCountChanged(count: Int) {
        ProductListActions(this, 1)(count)
    }

    override fun setLoadingVisible(visible: Boolean) {
        binding.progressBar.visibility = View.GONE
        listState = if (visible && loadedProducts.isEmpty()) 1 else 0
    }

    override fun onRetry() {
        binding.progressBar.visibility = View.GONE
        listState = 2
    }

    fun onCountChanged(count: Int) {
        totalCount = "$count Products"
        productCount = totalCount
    }

    fun onRefreshButtonClick() = refreshList()

    /** Loads the list again from its first page. */
    fun refreshList() {
        loadedProducts.clear()
        listState = 0
        binding.progressBar.visibility = View.VISIBLE
        viewModel.refresh()
    }

    fun showPurchaseResult(success: Boolean) {
        binding.progressBar.visibility = View.GONE
    }

    override fun onProductClick(value: AMSPostListValue) {
        addFragment(productDetails(value))
    }

    /** A card's heart adds or removes the product on the server's wishlist (logged out: the login screen). */
    override fun onWishlistClick(value: AMSPostListValue, add: Boolean, onResult: (Boolean) -> Unit) {
        val id = value.itemId.orEmpty()
        WishlistToggleAction(this, add, id) { done ->
            if (done && isAdded) {
                val stored = ApiData.getInstance().getWishListData(requireContext()).filter { it != id }
                ApiData.getInstance().setWishListData(requireContext(), if (add) stored + id else stored)
            }
            onResult(done)
        }()
    }

    /** The store's sort orders; choosing one re-sorts the list. */
    override fun onSortClick() {
        val labels = SORT_ORDERS.map { it.first }.toTypedArray()
        AlertDialog.Builder(requireContext()).setItems(labels) { _, which ->
            ProductListActions(this, 7)(SORT_ORDERS[which].second)
            refreshList()
        }.show()
    }

    override fun onFilterClick() {
        val url = arguments?.getString("filter_url")
            ?: (viewModel.defaultData?.api_version_info?.api_ams_wc_get_product_attributes_and_terms?.apiUrl + viewModel.currentQuery)
        filters.loadFilters(viewModel.repository, url)
        addFragment(ProductFilterFragment())
    }

    override fun createRepository() = FilterRepository(remoteDataSource.buildApi(ApiInterface::class.java))

    override fun getViewModelClass(): Class<ProductListViewModel> = ProductListViewModel::class.java

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentProductListComposeBinding.inflate(inflater, container, false)

    override fun provideApplication(): Application = requireActivity().application

    companion object {
        /** The details screen of the product on a list card. */
        fun productDetails(value: AMSPostListValue) = ProductDetailsFragment().apply {
            arguments = Bundle().apply {
                putLong("product_id", value.itemId?.toLongOrNull() ?: 0L)
                putString("product_title", value.itemTitle)
            }
        }

        val SORT_ORDERS = listOf(
            "Popularity" to FilterResult("popularity", "desc"),
            "Average rating" to FilterResult("rating", "desc"),
            "Latest" to FilterResult("date", "desc"),
            "Price: low to high" to FilterResult("price", "asc"),
            "Price: high to low" to FilterResult("price", "desc")
        )

        fun toProductItems(products: List<Value>): List<AMSPostListValue> =
            products.map { productCard(it, AppFlags.defaultData, true, false) }
    }
}
