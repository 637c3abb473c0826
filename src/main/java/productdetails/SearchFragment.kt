/*
 * Runs a search screen that lists recent searches for one of four kinds (post, page, product, or
 * custom) and opens a results screen when a query is submitted. onViewCreated reads the kind flags
 * and the in-app values from the arguments, fills in defaults, and then calls setupAdapter.
 * Title-bar callbacks feed the flow: tapping or clearing the search bar rebuilds the recent list,
 * and finishing a search trims the text and passes it to submitSearch. Every method picks the kind
 * in the same order: post, then page, then product, then custom for anything else.
 */
package productdetails

import android.app.Application
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.graphics.toArgb
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.galbevio.android.databinding.FragmentSearchBinding
import app.galbevio.android.network.ApiData
import app.galbevio.android.network.ApiInterface
import common.BaseFragment
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.appmysite.baselibrary.titlebar.AMSTitleBarListener
import com.appmysite.baselibrary.utils.AMSThemeColorUtils
import app.config.AppFlags
import filter.FilterResult
import sorting.SortSettings
import listeners2.SearchAdapter
import repository.Repository
import app.search.PostSearchViewModel

class SearchFragment : BaseFragment<PostSearchViewModel, FragmentSearchBinding, Repository>(),
    AMSTitleBarListener {

    /**
     * One history list per kind. Each stays null until setupAdapter loads it from ApiData or
     * submitSearch creates it, and only the list for the active kind is ever touched.
     */
    private var postHistory: ArrayList<String>? = null
    private var pageHistory: ArrayList<String>? = null
    private var customHistory: ArrayList<String>? = null
    private var productHistory: ArrayList<String>? = null
    /**
     * Assigned only in setupAdapter. The delayed refresh in submitSearch uses it, so setupAdapter
     * must have run first, which onViewCreated ensures.
     */
    lateinit var adapter: SearchAdapter

    /**
     * Set from the "fromSearch" argument. When true, onViewCreated switches the title bar to a
     * search centre with no right button.
     */
    var fromSearch = false

    /**
     * Kind flags read from the arguments. If several are true, post wins over page, page over
     * product, and product over custom. The custom branch of setupAdapter and submitSearch also
     * runs when all flags are false.
     */
    private var searchPost: Boolean = false
    private var searchPage: Boolean = false
    private var searchCustom: Boolean = false
    private var searchProduct: Boolean = false
    /**
     * Set from the "fromBottom" argument. It makes the left button show MENU and changes how a
     * BACK click is handled.
     */
    private var fromBottom: Boolean = false

    /**
     * Holds the trimmed query from onSearchFinished. submitSearch dereferences it with !!, so it
     * must be set before that call.
     */
    private var searchQuery: String? = ""

    /**
     * Read from the arguments and forwarded unchanged only to CustomListFragment. restBase also
     * selects the in-app defaults for the custom kind.
     */
    var restBase: String = ""
    var url: String = ""

    /**
     * In-app values forwarded to the custom results screen. onViewCreated keeps them as passed
     * only when all four are non-empty; otherwise it derives them from the kind.
     */
    private var iapSlug: String = ""
    private var iapRestBase: String = ""
    private var iapPostType: String = ""
    private var iapItemType: String = ""

    /** The (orderBy, order) pair of the stored catalog order setting (SortSettings). */
    private fun getSortParams(): FilterResult<String, String> =
        SortSettings.getSortParams(ApiData.getInstance().getSettingsData(requireContext()))

    /**
     * Shows the recent-search list for the active kind. It loads the stored history, using an
     * empty list when none is stored, builds a SearchAdapter over it with a delete callback, and
     * attaches the adapter with a vertical layout.
     */
    private fun setupAdapter() {
        binding.rvSearch.visibility = View.VISIBLE
        binding.recentSearchTitle.visibility = View.VISIBLE
        // A type label passed to the adapter, chosen with the same precedence as the branches
        // below.
        var searchType = "custom"
        if (searchPost) searchType = "post" else if (searchPage) {
            searchType = "page"
        } else if (searchProduct) {
            searchType = "product"
        }

        if (searchPost) {
            // Loads the stored post history; a null result becomes a new empty list.
            postHistory = ApiData.getInstance().getPostSearchData(requireContext())
                ?: ArrayList()
            adapter = SearchAdapter(
                postHistory!!, requireContext(), searchType
            ) { isDeleted ->
                if (isDeleted) {
                    // After the adapter reports a deletion, an empty history hides both the title
                    // and the list. Otherwise the layout manager and adapter are attached again so
                    // the list is redrawn.
                    if (postHistory.isNullOrEmpty()) {
                        binding.recentSearchTitle.visibility = View.GONE
                        binding.rvSearch.visibility = View.GONE
                    } else {
                        binding.rvSearch.layoutManager = LinearLayoutManager(
                            requireContext(),
                            RecyclerView.VERTICAL,
                            false
                        )
                        binding.rvSearch.adapter = adapter
                    }
                    // Saves the post history after each deletion so the stored copy matches this
                    // field.
                    ApiData.getInstance().storePostSearchData(requireContext(), postHistory!!)
                }
            }
            // Attaches the list for the first time when the screen opens or the search bar is
            // tapped or cleared.
            binding.rvSearch.layoutManager =
                LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            binding.rvSearch.adapter = adapter
        } else if (searchPage) {
            // Same steps as the post branch, using the page history and page storage calls.
            pageHistory = ApiData.getInstance().getPageSearchData(requireContext())
                ?: ArrayList()
            adapter = SearchAdapter(
                pageHistory!!, requireContext(), searchType
            ) { isDeleted ->
                if (isDeleted) {
                    if (pageHistory.isNullOrEmpty()) {
                        binding.recentSearchTitle.visibility = View.GONE
                        binding.rvSearch.visibility = View.GONE
                    } else {
                        binding.rvSearch.layoutManager = LinearLayoutManager(
                            requireContext(),
                            RecyclerView.VERTICAL,
                            false
                        )
                        binding.rvSearch.adapter = adapter
                    }
                    ApiData.getInstance().storePageSearchData(requireContext(), pageHistory!!)
                }
            }
            binding.rvSearch.layoutManager =
                LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            binding.rvSearch.adapter = adapter
        } else if (searchProduct) {
            productHistory = ApiData.getInstance().getProductSearchData(requireContext())
            // Unlike the post and page branches, this check also replaces a stored empty list with
            // a new one. The result is still an empty list.
            if (productHistory.isNullOrEmpty()) {
                productHistory = ArrayList()
            }

            adapter = SearchAdapter(
                productHistory!!, requireContext(), searchType
            ) { isDeleted ->
                if (isDeleted) {
                    // Hides or redraws the list and saves the product history, as the post branch
                    // does.
                    if (productHistory.isNullOrEmpty()) {
                        binding.recentSearchTitle.visibility = View.GONE
                        binding.rvSearch.visibility = View.GONE
                    } else {
                        binding.rvSearch.layoutManager = LinearLayoutManager(
                            requireContext(),
                            RecyclerView.VERTICAL,
                            false
                        )
                        binding.rvSearch.adapter = adapter
                    }
                    ApiData.getInstance().storeProductSearchData(requireContext(), productHistory!!)
                }
            }
            binding.rvSearch.layoutManager =
                LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            binding.rvSearch.adapter = adapter
        } else {
            // The custom branch also runs when no kind flag is set.
            customHistory = ApiData.getInstance().getCustomSearchData(requireContext())
            if (customHistory.isNullOrEmpty()) {
                customHistory = ArrayList()
            }
            adapter = SearchAdapter(
                customHistory!!, requireContext(), searchType
            ) { isDeleted ->
                if (isDeleted) {
                    if (customHistory.isNullOrEmpty()) {
                        binding.recentSearchTitle.visibility = View.GONE
                        binding.rvSearch.visibility = View.GONE
                    } else {
                        binding.rvSearch.layoutManager = LinearLayoutManager(
                            requireContext(),
                            RecyclerView.VERTICAL,
                            false
                        )
                        binding.rvSearch.adapter = adapter
                    }
                    ApiData.getInstance().storeCustomSearchData(requireContext(), customHistory!!)
                }
            }
            binding.rvSearch.layoutManager =
                LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            binding.rvSearch.adapter = adapter
        }
    }

    /**
     * Records the query in the active kind's history and opens that kind's results screen. An
     * existing copy of the query is removed and the query is put first. For example, history [b,
     * a] with query a becomes [b], then [a, b], and is then stored.
     */
    private fun submitSearch() {
        // Captured so the delayed refresh below can check the same list after this method returns.
        val history: ArrayList<String>
        if (searchPost) {
            if (postHistory != null) {
                if (postHistory!!.contains(searchQuery!!))
                    postHistory!!.remove(searchQuery!!)
                postHistory!!.add(0, searchQuery!!)
                ApiData.getInstance().storePostSearchData(requireContext(), postHistory!!)
            } else {
                postHistory = ArrayList()
                postHistory!!.add(searchQuery!!)
                ApiData.getInstance().storePostSearchData(requireContext(), postHistory!!)
            }
            history = postHistory!!
            searchQuery?.let {
                // Opens the post results screen with the query as both the search value and the
                // title, plus fixed post in-app values.
                val frag = PageDetailFragment()
                val bundle = Bundle()
                bundle.putString("searchValue", it)
                bundle.putBoolean("fromSearch", true)
                bundle.putString("postTitle", it)
                bundle.putBoolean("fromSearch", true)
                bundle.putString("iap_slug", "post")
                bundle.putString("iap_rest_base", "posts")
                bundle.putString("iap_post_type", "posts")
                bundle.putString("iap_item_type", "post_type")
                frag.arguments = bundle
                addFragment(frag)
            }
        } else if (searchPage) {
            if (pageHistory != null) {
                if (pageHistory!!.contains(searchQuery!!))
                    pageHistory!!.remove(searchQuery!!)
                pageHistory!!.add(0, searchQuery!!)
                ApiData.getInstance().storePageSearchData(requireContext(), pageHistory!!)
            } else {
                pageHistory = ArrayList()
                pageHistory!!.add(searchQuery!!)
                ApiData.getInstance().storePageSearchData(requireContext(), pageHistory!!)
            }
            history = pageHistory!!
            searchQuery?.let {
                // Pages open in PageListFragment with fixed page in-app values.
                val frag = PageListFragment()
                val bundle = Bundle()
                bundle.putString("searchValue", it)
                bundle.putBoolean("fromSearch", true)
                bundle.putString("postTitle", it)
                bundle.putString("iap_slug", "page")
                bundle.putString("iap_rest_base", "pages")
                bundle.putString("iap_post_type", "pages")
                bundle.putString("iap_item_type", "post_type")
                frag.arguments = bundle
                addFragment(frag)
            }
        } else if (searchProduct) {
            if (productHistory != null) {
                if (productHistory!!.contains(searchQuery!!))
                    productHistory!!.remove(searchQuery!!)
                productHistory!!.add(0, searchQuery!!)
                ApiData.getInstance().storeProductSearchData(requireContext(), productHistory!!)
            } else {
                productHistory = ArrayList()
                productHistory!!.add(searchQuery!!)
                ApiData.getInstance().storeProductSearchData(requireContext(), productHistory!!)
            }
            history = productHistory!!
            searchQuery?.let {
                // Product search builds its product URL from the shared AppFlags data plus
                // "?search=" and the query. For example, the query "usb" gives
                // "<apiUrl>?search=usb". The filter URL comes from the freshly read default data.
                val defaultData = ApiData.getInstance().getDefaultData(requireContext())
                // getSortParams runs twice here, and each call reads the settings again.
                val orderBy = getSortParams().orderBy
                val order = getSortParams().order

                // Product results open in ComposeBlockHost with the sort pair from getSortParams.
                // is_sticky is set to true.
                val frag = ComposeBlockHost()
                val bundle = Bundle()
                bundle.putString("postTitle", it)
                bundle.putString(
                    "product_url",
                    AppFlags.defaultData?.api_version_info?.api_ams_wc_get_products?.apiUrl + "?search=" + Uri.encode(it)
                )
                bundle.putString(
                    "filter_url",
                    defaultData.api_version_info?.api_ams_wc_get_product_attributes_and_terms?.apiUrl
                )
                bundle.putString("order", order)
                bundle.putString("order_by", orderBy)
                bundle.putString("productListTitle", it)
                bundle.putBoolean("is_sticky", true)
                bundle.putString("iap_slug", "product")
                bundle.putString("iap_rest_base", "product")
                bundle.putString("iap_post_type", "product")
                bundle.putString("iap_item_type", "post_type")
                frag.arguments = bundle
                addFragment(frag)
            }
        } else {
            if (customHistory != null) {
                if (customHistory!!.contains(searchQuery!!))
                    customHistory!!.remove(searchQuery!!)
                customHistory!!.add(0, searchQuery!!)
                ApiData.getInstance().storeCustomSearchData(requireContext(), customHistory!!)
            } else {
                customHistory = ArrayList()
                customHistory!!.add(searchQuery!!)
                ApiData.getInstance().storeCustomSearchData(requireContext(), customHistory!!)
            }
            history = customHistory!!
            searchQuery?.let {
                // Custom results forward restBase, url, and the four in-app values, which are
                // either taken from the arguments or derived in onViewCreated.
                val frag = CustomListFragment()
                val bundle = Bundle()
                bundle.putString("searchValue", it)
                bundle.putBoolean("fromSearch", true)
                bundle.putString("postTitle", it)
                bundle.putString("rest_base", restBase)
                bundle.putString("url", url)
                bundle.putString("iap_slug", iapSlug)
                bundle.putString("iap_rest_base", iapRestBase)
                bundle.putString("iap_post_type", iapPostType)
                bundle.putString("iap_item_type", iapItemType)
                frag.arguments = bundle
                addFragment(frag)
            }
        }

        // Refresh the recent searches after the new query was stored
        Handler(Looper.myLooper()!!).postDelayed({
            // Runs 2000 ms after submit and only when the captured history has entries.
            if (history.isNotEmpty()) adapter.notifyDataSetChanged()
        }, 2000) //2 seconds
    }

    /**
     * When the screen was opened with fromBottom, a BACK click goes to the activity's back
     * dispatcher. Every other click goes to the base handler.
     */
    override fun onLeftButtonClick(leftButton: AMSTitleBar.LeftButtonType) {
        if (fromBottom && leftButton == AMSTitleBar.LeftButtonType.BACK) {
            activity?.onBackPressedDispatcher?.onBackPressed()
        } else {
            setTitleBarLeftButton(leftButton, this)
        }
    }

    override fun onRightButtonClick(rightButtonType: AMSTitleBar.RightButtonType) {
        super<AMSTitleBarListener>.onRightButtonClick(rightButtonType)
    }

    /**
     * Rebuilds the recent list from storage each time the search bar is tapped.
     */
    override fun onSearchBarClicked() {
        super<AMSTitleBarListener>.onSearchBarClicked()
        setupAdapter()
    }

    /**
     * Clearing the bar also rebuilds the list from storage.
     */
    override fun onSearchClearClicked() {
        super<AMSTitleBarListener>.onSearchClearClicked()
        setupAdapter()
    }

    /**
     * An empty or blank query is ignored. Any other is trimmed into the searchQuery field, which
     * shadows this parameter, and then submitted.
     */
    override fun onSearchFinished(searchQuery: String) {
        super<AMSTitleBarListener>.onSearchFinished(searchQuery)
        if (searchQuery.isNotBlank()) {
            this.searchQuery = searchQuery.trim()
            submitSearch()
        }
    }

    /**
     * Steps run in a fixed order: read fromSearch and configure the title bar, register the
     * listener, read the kind flags and forwarded strings, fill in missing in-app values, set the
     * background, and build the list last. setupAdapter depends on the kind flags already being
     * set.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let { args ->
            try {
                // The containsKey check leaves fromSearch false when the key is absent. The try
                // block logs any read failure instead of stopping setup.
                if (args.containsKey("fromSearch")) {
                    fromSearch = args.getBoolean("fromSearch")
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        if (fromSearch) {
            binding.titleBarPosts.setRightButton(AMSTitleBar.RightButtonType.NONE)
            binding.titleBarPosts.setCenterType(AMSTitleBar.CenterType.SEARCH)
        }
        // fromBottom is false when there are no arguments or the key is missing.
        fromBottom = arguments?.getBoolean("fromBottom") ?: false
        if (fromBottom) {
            binding.titleBarPosts.setLeftButton(AMSTitleBar.LeftButtonType.MENU)
        }
        binding.titleBarPosts.setTitleBarListener(this)
        searchPost = arguments?.getBoolean("search_post", false) ?: false
        searchPage = arguments?.getBoolean("search_page", false) ?: false
        searchCustom = arguments?.getBoolean("search_custom", false) ?: false
        searchProduct = arguments?.getBoolean("search_product", false) ?: false
        restBase = arguments?.getString("rest_base", "") ?: ""
        url = arguments?.getString("url", "") ?: ""
        iapSlug = arguments?.getString("iap_slug", "") ?: ""
        iapRestBase = arguments?.getString("iap_rest_base", "") ?: ""
        iapPostType = arguments?.getString("iap_post_type", "") ?: ""
        iapItemType = arguments?.getString("iap_item_type", "") ?: ""
        // Values passed from the parent are kept only if all four are non-empty. Otherwise all
        // four are replaced by defaults for the kind.
        if (iapSlug.isNotEmpty() && iapRestBase.isNotEmpty() && iapPostType.isNotEmpty() && iapItemType.isNotEmpty()) {
            // Passed from parent
        } else {
            if (searchPost) {
                iapSlug = "post"
                iapRestBase = "posts"
                iapPostType = "posts"
                iapItemType = "post_type"
            } else if (searchPage) {
                iapSlug = "page"
                iapRestBase = "pages"
                iapPostType = "pages"
                iapItemType = "post_type"
            } else if (searchProduct) {
                iapSlug = "product"
                iapRestBase = "product"
                iapPostType = "product"
                iapItemType = "post_type"
            } else if (searchCustom) {
                // For custom searches, restBase picks the defaults. For example, "categories"
                // gives category, categories, posts, taxonomy, and "products" is treated like
                // "product". Any other restBase leaves the values exactly as passed.
                when (restBase) {
                    "posts" -> { iapSlug = "post"; iapRestBase = "posts"; iapPostType = "posts"; iapItemType = "post_type" }
                    "pages" -> { iapSlug = "page"; iapRestBase = "pages"; iapPostType = "pages"; iapItemType = "post_type" }
                    "categories" -> { iapSlug = "category"; iapRestBase = "categories"; iapPostType = "posts"; iapItemType = "taxonomy" }
                    "product", "products" -> { iapSlug = "product"; iapRestBase = "product"; iapPostType = "product"; iapItemType = "post_type" }
                    "product_cat" -> { iapSlug = "product_cat"; iapRestBase = "product_cat"; iapPostType = "product"; iapItemType = "taxonomy" }
                }
            }
        }
        // Sets the search background from the theme before the list is shown.
        binding.searchRoot.setBackgroundColor(AMSThemeColorUtils.getSearchDefaultBackColor().toArgb())
        // Builds the list once the flags above are known.
        setupAdapter()
    }

    /**
     * Tells the base fragment which view model class to use.
     */
    override fun getViewModelClass(): Class<PostSearchViewModel> {
            return PostSearchViewModel::class.java
        }

    override fun provideApplication(): Application {
            return requireActivity().application
        }

    override fun inflateBinding(layoutInflater: LayoutInflater, parent: ViewGroup?): FragmentSearchBinding {
        return FragmentSearchBinding.inflate(layoutInflater, parent, false)
    }

    /**
     * Creates a new Repository on each read, built on the API interface from remoteDataSource.
     */
    override fun createRepository(): Repository =
        Repository(remoteDataSource.buildApi(ApiInterface::class.java), null, null)
}
