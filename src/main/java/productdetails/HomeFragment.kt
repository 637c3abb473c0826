/*
 * Drives the home screen: it builds a compose view, feeds it values rebuilt from
 * HomeScreenViewModel's uiState, and turns the view's listener callbacks into navigation, cart,
 * wishlist and bookmark actions. onCreate builds the view model, onCreateView shows a loading
 * frame, and onViewCreated wires observers, sets the header and starts the first section fetch.
 * Every state change passes through buildComposeValue, which merges the state with theme settings,
 * the header icon choice and the cart count. A refreshPending flag, shared by the network
 * observer, cart observer and onResume, defers a refresh until the device is online and this
 * fragment is resumed, visible and on top.
 */
package productdetails

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import app.cart.BookmarkHelper
import app.cart.CartWishListHelper
import app.cart.HomeNavigationHelper
import app.cart.HomeScreenParser
import app.cart.PostTitleLink
import app.cart.ProductWishlistCallback
import app.cart.QuantityChangeAction
import app.cart.VariableQuantityChangeAction
import app.config.AppFlags
import app.config.VariationResolver
import app.network.repository.CatalogRepository
import app.search.ApiViewModel
import app.cart.BookmarkAction
import app.search.BookmarkViewModel
import app.search.CartSharedViewModel
import app.search.ImagePreviewViewModel
import app.search.HomeScreenViewModel
import app.search.HomeUiState
import app.galbevio.android.network.ApiData
import app.galbevio.android.network.ApiInterface
import app.galbevio.android.network.RemoteDataSource
import app.galbevio.android.network.models.asyncDashboard.Image
import app.galbevio.android.network.models.defaultData.getIconURLForHomeScreen
import app.galbevio.android.network.models.productDetail.ProductDetailsImageModel
import app.galbevio.android.ui.activities.HomeActivity
import app.util.ImageUrlUtils
import com.appmysite.baselibrary.homeScreen.AMSHomeScreenComposeValue
import com.appmysite.baselibrary.homeScreen.AMSHomeScreenComposeView
import com.appmysite.baselibrary.homeScreen.AMSHomeScreenContentData
import com.appmysite.baselibrary.homeScreen.AMSHomeScreenHeaderData
import com.appmysite.baselibrary.homeScreen.AMSHomeScreenHeaderIconData
import com.appmysite.baselibrary.homeScreen.AMSHomeScreenIconData
import com.appmysite.baselibrary.homeScreen.AMSHomeScreenListener
import com.appmysite.baselibrary.homeScreen.AMSHomeScreenNavigationTarget
import com.appmysite.baselibrary.model.AMSColorItem
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.appmysite.baselibrary.utils.AMSColorUtils
import com.appmysite.baselibrary.utils.AMSIconUtils
import com.appmysite.baselibrary.utils.NetworkViewModel
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class HomeFragment : Fragment(), AMSHomeScreenListener {

    /**
     * Held from onCreateView so observers can push new values into it; stays null until the view
     * is created, and calls made before then do nothing.
     */
    var composeView: AMSHomeScreenComposeView? = null

    /**
     * Built by hand in onCreate, so it lives with this fragment instance, not with the activity
     * like the view models below.
     */
    lateinit var viewModel: HomeScreenViewModel
    private val cartViewModel: CartSharedViewModel by activityViewModels()
    private val bookmarkViewModel: BookmarkViewModel by activityViewModels()

    /**
     * Lets onResume skip the reload on the first resume, when onViewCreated has already started
     * the initial fetch.
     */
    private var hasResumedOnce: Boolean = false
    /**
     * Set when the network drops and cleared only when refreshIfNeeded actually starts a refresh.
     */
    var refreshPending: Boolean = false
    /**
     * Restored from the saved bundle in onCreate, so a recreated fragment does not attempt the
     * interstitial again; onHomeScreenRefresh clears it.
     */
    private var interstitialAttempted: Boolean = false
    private val profileViewModel: ApiViewModel by activityViewModels()
    private val imageViewModel: ImagePreviewViewModel by activityViewModels()
    private val networkViewModel: NetworkViewModel by activityViewModels()

    /**
     * Fallback color used when the theme gives no color list: fully opaque (alpha 1.0) with an
     * empty location.
     */
    private fun createColorItem(hex: String): AMSColorItem {
        val item = AMSColorItem()
        item.hex = hex
        item.alpha = 1.0f
        item.location = ""
        return item
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        interstitialAttempted = savedInstanceState?.getBoolean(KEY_INTERSTITIAL_ATTEMPTED) ?: false
        val apiClient = RemoteDataSource().buildApi(ApiInterface::class.java)
        val repository = CatalogRepository(apiClient)
        // Must run before onCreateView, because buildComposeValue reads viewModel there to build
        // the first loading frame.
        viewModel = HomeScreenViewModel(repository, requireContext().applicationContext)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The view model is built here by hand, so nothing else cancels its fetches.
        viewModel.viewModelScope.cancel()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The callback is created disabled (false), so it does not intercept back presses while it
        // stays disabled; tying it to viewLifecycleOwner removes it when the view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(false) {
                override fun handleOnBackPressed() = Unit
            },
        )


        // Every uiState emission rebuilds the whole compose value, so header icons and cart count
        // are recomputed each time along with the sections.
        viewModel.uiState.observe(viewLifecycleOwner, Observer { state ->
            composeView?.setValue(buildComposeValue(state))
        })

        // Retry a pending refresh once the network is back
        networkViewModel.networkConnection.observe(viewLifecycleOwner, Observer { isConnected ->
            if (isConnected == true) {
                refreshIfNeeded()
            } else {
                // Any non-true value, including null, counts as offline and marks a refresh as
                // pending for when the connection returns.
                refreshPending = true
            }
        })

        // Any cart count change retries a pending refresh; refreshIfNeeded does nothing unless
        // refreshPending is set.
        cartViewModel.itemCount.observe(viewLifecycleOwner, Observer {
            refreshIfNeeded()
        })
        cartViewModel.itemCount.observe(viewLifecycleOwner, Observer { HomeScreenCallback(this, 2).invoke(it) })
        cartViewModel.load(requireContext())

        // The observers above are registered before these early returns, so they still work when
        // default data or its base style is missing; in that case no header is set and no fetch
        // starts here.
        val data = viewModel.defaultData() ?: return
        val baseStyle = data.theme?.base_style ?: return

        val providerHomeScreenSettings = viewModel.defaultData()?.theme?.home_screen_settings
        val isTextLogo = providerHomeScreenSettings?.header?.logo?.type == "text"
        // With a text logo, the header title is the logo text, or header_app_name when that text
        // is null; with an image logo the title is null.
        val headerTitle = if (isTextLogo) providerHomeScreenSettings?.header?.logo?.text ?: viewModel.defaultData()?.theme?.base_style?.header_app_name else null
        val headerLogoUrl = if (!isTextLogo) {
            val svgName = providerHomeScreenSettings?.header?.logo?.image
            if (svgName.isNullOrEmpty()) null
            else if (svgName.startsWith("http://", ignoreCase = true) ||
                svgName.startsWith("https://", ignoreCase = true)) svgName
            else viewModel.defaultData()?.let { getIconURLForHomeScreen(it, svgName) }
                ?: ApiData.getInstance().getHomeScreenMediaUrl(svgName)
        } else null
        val logoCenterAligned = providerHomeScreenSettings?.header?.logo?.alignment == "center"
        // Header items built here use false and a count of 0; buildComposeValue rebuilds them
        // later with the resolved flag and the current cart count.
        val header = viewModel.buildHeaderItems(providerHomeScreenSettings?.header?.items, baseStyle, false, 0)

        viewModel.headerData = AMSHomeScreenHeaderData(headerTitle, headerLogoUrl, logoCenterAligned, header)

        // Starts a fetch only when none is running, and sets isLoading first so
        // onHomeScreenLoadMore, which checks the same flag, does not start a second one.
        if (viewModel.isLoading == false) {
            viewModel.isLoading = true
            viewModel.showLoading()
            viewModel.viewModelScope.launch {
                viewModel.fetchSections(null, true)
            }
        }
        viewModel.persistHeader()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val composeViewInstance = AMSHomeScreenComposeView(requireContext())
        composeViewInstance.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // The first frame is built from a state with isLoading = true, so a loading screen shows
        // until uiState emits.
        composeViewInstance.createHomeScreenView(buildComposeValue((HomeUiState(isLoading = true))))

        composeView = composeViewInstance
        return composeViewInstance
    }

    fun buildComposeValue(state: HomeUiState): AMSHomeScreenComposeValue {
        // Reruns on every state change, so theme data, preferences and arguments are read fresh
        // each time rather than cached.
        val isDarkMode = AppFlags.getColorMode(requireContext()) == AMSColorUtils.ColorMode.DARK

        val settings = ApiData.getInstance().getDefaultData(requireContext())

        // A missing argument or missing arguments bundle counts as true, meaning the screen was
        // opened from the bottom navigation.
        val fromBottom: Boolean = this.arguments?.getBoolean("fromBottom") ?: true
        val home = activity as? HomeActivity
        val baseStyle = ApiData.getInstance().getDefaultData(requireContext()).theme?.base_style

        // Get header icon color, falling back to black
        val headerIconColorObject = baseStyle?.header_icon_color_object?.app_data?.let { data ->
            AppFlags.toColorModel(data).colorList?.firstOrNull()
        } ?: createColorItem("#000000")

        // Get header icon data based on fromBottom parameter and bottom navigation state
        val headerIconState: HomeHeaderIconState = when {
            // Example: no arguments and a visible bottom nav give the menu icon (menu true, back
            // false); fromBottom true with the nav hidden falls to the else branch and shows no
            // icon.
            fromBottom && home != null && home.isBottomNavVisible() -> {
                // Show menu icon only when fromBottom is true AND bottom navigation is visible
                val iconUrl =
                    AMSIconUtils.getHeaderHamburgerIconUrl().iconUrl

                // This is_black value is later replaced by isHeaderIconBlack's result when headerIcon is
                // built below, so it does not reach the view.
                val isBlack =
                    baseStyle?.header_hamburger_menu_icon?.is_black == 1

                HomeHeaderIconState(
                    true,
                    false,
                    AMSHomeScreenHeaderIconData(
                        "home-menu",
                        AMSHomeScreenIconData(
                            iconUrl,
                            isBlack,
                            headerIconColorObject
                        ),
                        position = -1,
                    ),
                )
            }

            // Reached whenever fromBottom is false, whether or not a bottom navigation is visible.
            !fromBottom -> {
                // Show back icon only when fromBottom is false
                val iconUrl =
                    AMSIconUtils.getHeaderBackIcon().iconUrl
                val isBlack = baseStyle?.header_back_icon?.is_black == 1

                HomeHeaderIconState(
                    false,
                    true,
                    AMSHomeScreenHeaderIconData(
                        "home-back",
                        AMSHomeScreenIconData(
                            iconUrl,
                            isBlack,
                            headerIconColorObject
                        ),
                        position = -1,
                    ),
                )
            }

            else -> HomeHeaderIconState(false, false, null) // Don't show any icon
        }

        // Get menu and back flags from state
        val menuEnabledState = headerIconState.menuEnabled
        val backEnabledState = headerIconState.backEnabled

        // isBlack flag for the header, resolved from the menu/back flags
        val menuOrBackIsBlack = viewModel.isHeaderIconBlack(menuEnabledState, backEnabledState)

        // Rebuild header items with the computed isBlack flag
        val screenData = state.screenData
        // When base style and an existing header are both present, the header items are rebuilt
        // with the resolved flag and state.cartCount; if viewModel.headerData is null this yields
        // null and the elvis falls back to that same null.
        val headerData = viewModel.defaultData()?.theme?.base_style?.let { baseStyle ->
            // Get fresh home screen settings to rebuild header items
            val providerHomeScreenSettings = viewModel.defaultData()?.theme?.home_screen_settings
            val headerItemsBlack = viewModel.isHeaderIconBlack(menuEnabledState, backEnabledState)
            viewModel.headerData?.let { existingHeaderData ->
                // Rebuild header items with updated isBlack flag
                val updatedHeaderItems = viewModel.buildHeaderItems(
                    providerHomeScreenSettings?.header?.items,
                    baseStyle,
                    headerItemsBlack,
                    state.cartCount
                )
                // Create updated header data with the new items
                existingHeaderData.copy(headerIcons = updatedHeaderItems)
            }
        } ?: viewModel.headerData

        // Convert headerIconState to AMSHomeScreenHeaderIconData and apply isBlack flag
        val headerIcon = headerIconState.icon?.let { iconData ->
            // Apply the computed isBlack flag to the icon as well
            val updatedIcon = iconData.icon?.let { icon ->
                icon.copy(isBlack = menuOrBackIsBlack)
            }
            // A header icon with no inner icon data keeps a null icon; only its copy is changed,
            // never viewModel state.
            iconData.copy(icon = updatedIcon)
        }

        val freePlan = AMSColorUtils.isFreePlan()
        // Separator and text colors follow the same rule as the icon color: first listed color,
        // else a fixed default hex.
        val headerSeparatorColor = settings.theme?.base_style?.header_seperator_color_object?.app_data?.let { data ->
            AppFlags.toColorModel(data).colorList?.firstOrNull()
        } ?: createColorItem("#E5E5E5")

        val headerTextColor = settings.theme?.base_style?.header_text_color_object?.app_data?.let { data ->
            AppFlags.toColorModel(data).colorList?.firstOrNull()
        } ?: createColorItem("#111111")

        // Get SharedPreferences
        val sharedPreferences = requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)

        // Read from the shared preferences on each rebuild, so a login change shows on the next
        // state emission.
        val isLoggedIn = sharedPreferences.getBoolean("isLoggedIn", false)


        // Passing this as the listener routes every click and load callback from the view back to
        // the overrides below.
        return AMSHomeScreenComposeValue(
            screenData,
            headerData,
            headerIcon,
            this,
            isDarkMode,
            menuEnabled = menuEnabledState,
            backEnabled = backEnabledState,
            isBlackFlag = menuOrBackIsBlack,
            isFreePlan = freePlan,
            headerSeparatorColor = headerSeparatorColor,
            headerTextColor = headerTextColor,
            isLoading = state.isLoading,
            isRefreshing = state.isRefreshing,
            scrollOffset = state.scrollOffset,
            topPadding = state.topPadding,
            bottomPadding = state.bottomPadding,
            pullRefreshOffset = state.pullRefreshOffset,
            isLoadingMore = state.isLoadingMore,
            scrollToTopToken = state.scrollToTopToken,
            refreshToken = state.refreshToken,
            isLoggedIn = isLoggedIn,
            busyProductIds = state.busyProductIds,
            cartSyncToken = state.cartSyncToken,
            hasMoreSections = state.hasMoreSections,
        )
    }

    /**
     * Clearing the flag lets a pull-to-refresh allow one more interstitial attempt after the
     * reloaded screen is shown.
     */
    override fun onHomeScreenRefresh() {
        interstitialAttempted = false
        viewModel.refresh()
    }

    fun showInterstitialIfReady() {
        // Runs at most once per flag reset and only while the fragment is resumed and visible; the
        // flag is set before anything else runs.
        if (interstitialAttempted || !isResumed || !isVisible) return
        interstitialAttempted = true
        // Fails fast when the fragment is no longer attached
        requireActivity()
    }

    /**
     * Persists the flag so a process or configuration restore keeps the once-only interstitial
     * rule.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean(KEY_INTERSTITIAL_ATTEMPTED, interstitialAttempted)
        super.onSaveInstanceState(outState)
    }

    override fun onResume() {
        super.onResume()
        // The first resume follows onViewCreated's own fetch, so only later resumes, such as
        // returning from another screen, call onResumed and loadHome(false).
        if (hasResumedOnce) {
            viewModel.onResumed()
            viewModel.loadHome(false)
        } else {
            hasResumedOnce = true
        }
        refreshIfNeeded()

        // Mark the interstitial as attempted once the home screen has loaded
        val current = viewModel.uiState.value
        // Only an already loaded state with screen data counts; while loading or refreshing, the
        // interstitial is not attempted on this resume.
        if (current != null && !current.isLoading && !current.isRefreshing && current.screenData != null) {
            showInterstitialIfReady()
        }
    }

    /** Runs a pending refresh while online, only while this fragment is on top and visible. */
    fun refreshIfNeeded() {
        if (refreshPending && networkViewModel.isNetworkConnected()) {
            // Compares with the last fragment in the parent manager, so a fragment pushed over
            // home keeps the refresh pending until home is on top again.
            val isOnTop: Boolean = parentFragmentManager.fragments.lastOrNull() == this
            if (isResumed && isVisible && isOnTop) {
                // Returning here leaves refreshPending set, so the next trigger (resume, reconnect
                // or cart change) retries once the current load ends.
                if (viewModel.isLoading == true) return
                refreshPending = false
                viewModel.refresh()
            }
        }
    }

    override fun onHomeHeaderMenuClick() {
        val activity = activity as? HomeActivity
        activity?.navigateTo(HomeMenuFragment(), false)
    }

    override fun onHomeHeaderBackClick() {
        val activity = activity.let { it as? HomeActivity }
        activity?.setLeftButton(AMSTitleBar.LeftButtonType.BACK, this)
    }

    override fun onHomeHeaderItemClick(position: Int) {
        // Matches on each header icon's position field, not its index in the list; an unknown
        // position or a missing navigation does nothing.
        val navigation = viewModel.headerData?.headerIcons?.firstOrNull { it.position == position }?.navigation ?: return
        HomeNavigationHelper.navigate(this, navigation, null)
    }

    override fun onHomeScreenMediaCarouselImageClick(sectionId: String?, imageId: String?) {
        val screenData = viewModel.uiState.value?.screenData ?: return
        val navigation = if (!imageId.isNullOrEmpty()) {
            // With an empty sectionId every media carousel section is searched, and the first
            // image with a matching id wins; with an empty imageId nothing happens.
            screenData.sections.orEmpty().firstNotNullOfOrNull { item ->
                if (!sectionId.isNullOrEmpty() && item.identifier != sectionId) return@firstNotNullOfOrNull null
                val mediaCarousel = item.data as? AMSHomeScreenContentData.MediaCarousel ?: return@firstNotNullOfOrNull null
                mediaCarousel.value.data?.firstOrNull { it.id == imageId }?.navigation
            }
        } else null
        navigation?.let { HomeNavigationHelper.navigate(this, it, null) }
    }

    override fun onHomeScreenLinkItemClick(sectionId: String?, itemId: String?) {
        val screenData = viewModel.uiState.value?.screenData ?: return
        val navigation = if (!itemId.isNullOrEmpty()) {
            // Same search as the carousel, over Links sections, matching the link's identifier.
            screenData.sections.orEmpty().firstNotNullOfOrNull { item ->
                if (!sectionId.isNullOrEmpty() && item.identifier != sectionId) return@firstNotNullOfOrNull null
                val links = item.data as? AMSHomeScreenContentData.Links ?: return@firstNotNullOfOrNull null
                links.value.data?.firstOrNull { it.identifier == itemId }?.navigation
            }
        } else null
        navigation?.let { HomeNavigationHelper.navigate(this, it, null) }
    }

    override fun onHomeScreenLoadAdView(sectionId: String?, adUnit: String?, adType: String, adView: LinearLayout): Boolean {
        requireActivity()
        // Returning false tells the view that no ad view was loaded here; requireActivity() throws
        // if the fragment is detached.
        return false
    }

    override fun onHomeScreenLoadMore(sectionId: String?, skip: Int?, top: String?): Boolean {
        val pageObj = viewModel.pageObj
        // Refuses when the last page reported no more sections or a load is running; a cursor
        // without a non-blank last_section_id also returns false.
        if (pageObj?.hasMore != true || viewModel.isLoading == true) return false
        val sectionIdValue = pageObj.cursor?.get("last_section_id")
        if (sectionIdValue.isNullOrBlank()) return false
        val cursor = viewModel.pageObj?.cursor
        if (viewModel.isLoading == true) return true
        // Set before launching, so a second scroll callback arriving during the fetch sees the
        // flag and returns without starting another.
        viewModel.isLoading = true
        viewModel.showLoading()
        viewModel.viewModelScope.launch {
            viewModel.fetchSections(cursor, false)
        }
        // True means a page fetch has been started and the passed skip and top values are not
        // used; paging uses only the stored cursor.
        return true
    }

    override fun onHomeScreenSectionArrowClick(sectionId: String?) {
        // A whitespace-only id trims to empty and is ignored.
        val sectionIdValue = sectionId?.trim().takeIf { !it.isNullOrEmpty() } ?: return
        val section = viewModel.uiState.value?.screenData?.sections?.firstOrNull { it.identifier == sectionIdValue } ?: return
        // Posts, Pages and Products open a fixed screen; Categories and Tags hand off to
        // navigateSection and return; any other content type does nothing.
        val target: Fragment = when (section.data) {
            is AMSHomeScreenContentData.Posts -> PageDetailFragment()


            is AMSHomeScreenContentData.Pages -> PageListFragment()


            is AMSHomeScreenContentData.Products -> ComposeBlockHost()


            is AMSHomeScreenContentData.Categories, is AMSHomeScreenContentData.Tags -> {
                // Trigger "See All" navigation (category/tag/product_cat) from section header arrow
                HomeNavigationHelper.navigateSection(this, viewModel, sectionIdValue, section, null, null)
                return
            }

            else -> return
        }
        val header: String? = section.headerText
        val activity = activity as? HomeActivity ?: return
        target.arguments = Bundle().apply {
            putBoolean("fromHomeScreenSection", true)
            putString("homeScreenSectionId", sectionIdValue)
            // A section without header text passes an empty title rather than null.
            putString("postTitle", header ?: "")
        }
        activity.navigateTo(target, true)
    }

    override fun onHomeScreenProductClick(sectionId: String?, productId: String?) {
        CartWishListHelper.retryLoadProductOptions(this, productId, viewModel.rawSections)
    }

    override fun onHomeScreenProductCategoryClick(sectionId: String?, itemId: String?, title: String?) {
        if (sectionId != null) {
            // A section-specific route is tried first; only when navigateSection returns false (or
            // the section is not found) does the generic product_cat taxonomy target below run.
            viewModel.uiState.value?.screenData?.sections?.firstOrNull { it.identifier == sectionId }?.let { section -> if (HomeNavigationHelper.navigateSection(this, viewModel, sectionId, section, itemId, title)) return }
        }
        HomeNavigationHelper.navigate(this, AMSHomeScreenNavigationTarget(1, title, "taxonomy", title, itemId, itemId, null, "product_cat", "product", "product_cat"), null)
    }

    override fun onHomeScreenPostClick(sectionId: String?, itemId: String?) {
        val screenData = viewModel.uiState.value?.screenData
        // Post title and link are trimmed, and blank values become null, before use.
        val postInfo = if (screenData != null && !itemId.isNullOrEmpty()) {
            screenData.sections.orEmpty().firstNotNullOfOrNull { item ->
                if (!sectionId.isNullOrEmpty() && item.identifier != sectionId) return@firstNotNullOfOrNull null
                val posts = item.data as? AMSHomeScreenContentData.Posts ?: return@firstNotNullOfOrNull null
                posts.value.data?.firstOrNull { it.identifier == itemId }?.let { post ->
                    PostTitleLink(post.title?.trim()?.takeIf { it.isNotEmpty() }, post.link?.trim()?.takeIf { it.isNotEmpty() })
                }
            }
        } else null
        val title = postInfo?.title
        val link = postInfo?.link
        // The lookup above runs first, but a blank itemId ends the click here.
        if (itemId.isNullOrBlank()) return
        val postLink = link?.trim()?.takeIf { it.isNotEmpty() }
        val contextValue = context
        // Web view is used only when the post setting equals 1 and the post has a non-empty link;
        // otherwise the post opens natively with the link passed along.
        val isPostWebView = contextValue?.let { ApiData.getInstance().getDefaultData(contextValue) }?.theme?.app_settings?.post_settings?.enable_web_view_interface_bool == 1
        if (isPostWebView && postLink != null) {
            HomeNavigationHelper.openWebPage(this, postLink, null, title)
        } else HomeNavigationHelper.navigate(
            this, AMSHomeScreenNavigationTarget(
                1, title, "post_type", title, itemId, itemId, postLink, contentData = "posts", action = "post",
            ),
            null,
        )
    }

    override fun onHomeScreenPostBookmarkClick(sectionId: String?, postId: String?, isBookmarked: Boolean) {
        BookmarkHelper.toggleBookmark(this, bookmarkViewModel, profileViewModel, postId, isBookmarked, BookmarkAction(this, 20))
    }

    override fun onHomeScreenPostCategoryClick(sectionId: String?, itemId: String?, title: String?) {
        if (sectionId != null) {
            viewModel.uiState.value?.screenData?.sections?.firstOrNull { it.identifier == sectionId }?.let { section -> if (HomeNavigationHelper.navigateSection(this, viewModel, sectionId, section, itemId, title)) return }
        }
        // Same fallback order as product categories, using the categories/posts/category target.
        HomeNavigationHelper.navigate(this, AMSHomeScreenNavigationTarget(1, title, "taxonomy", title, itemId, itemId, null, "categories", "posts", "category"), null)
    }

    override fun onHomeScreenTagClick(sectionId: String?, itemId: String?, title: String?) {
        if (sectionId != null) {
            viewModel.uiState.value?.screenData?.sections?.firstOrNull { it.identifier == sectionId }?.let { section -> if (HomeNavigationHelper.navigateSection(this, viewModel, sectionId, section, itemId, title)) return }
        }
        // Same fallback order, using the tags/posts/post_tag target.
        HomeNavigationHelper.navigate(this, AMSHomeScreenNavigationTarget(1, title, "taxonomy", title, itemId, itemId, null, "tags", "posts", "post_tag"), null)
    }

    override fun onHomeScreenProductWishlistClick(sectionId: String?, productId: String?, isWishlisted: Boolean) {
        val homeRefreshCallback = HomeRefreshCallback(this, 1)
        val id = productId?.trim().orEmpty()
        if (id.isEmpty()) return
        // A non-numeric id such as "abc" loads options for 0L, while the callback still gets the
        // original trimmed string.
        val numericId = id.toLongOrNull() ?: 0L
        CartWishListHelper.loadProductOptions(this, numericId,
            ProductWishlistCallback(this, id, isWishlisted, profileViewModel, homeRefreshCallback))
    }

    override fun onHomeScreenProductQuantityChange(sectionId: String?, productId: String?, quantity: Int) {
        val sections = viewModel.rawSections
        val homeRefreshCallback = HomeRefreshCallback(this, 0)
        val productIdLong = productId?.trim()?.toLongOrNull()
        // An id that is null or not a number goes straight to the retry path instead of any cart
        // update.
        if (productId == null || productIdLong == null) return CartWishListHelper.retryLoadProductOptions(this, productId, sections)
        val contextValue = requireContext()
        // Looks the product up in the raw home sections first and falls back to recently viewed
        // products with the same numeric id.
        val productValue = HomeScreenParser.findProductByRef(productId, sections)?.let { map -> HomeScreenParser.buildProductValue(map) }
            ?: ApiData.getInstance().getRecentlyViewedProducts(contextValue).firstOrNull { it.id == productIdLong }
        val productType = productValue?.type ?: ""
        // Holds only for a found product of type "variable" (any case) when isRejectedStatus
        // returns true for the default data's service.
        val productRejectedStatus = productValue != null && VariationResolver.isRejectedStatus(ApiData.getInstance().getDefaultData(contextValue).service)
            && productType.equals("variable", true)
        if (productValue != null && productRejectedStatus) {
            // Without a resolved variation the click falls back to the retry path; a positive
            // quantity loads options first, while zero or less sets the cart quantity directly.
            val variationData = VariationResolver.resolveVariation(productValue) ?: return CartWishListHelper.retryLoadProductOptions(this, productId, sections)
            if (quantity > 0) return CartWishListHelper.loadProductOptions(this, productIdLong,
                VariableQuantityChangeAction(
                    contextValue, variationData, quantity,
                    cartViewModel, homeRefreshCallback, productId
                )
            )
            else return CartWishListHelper.setCartQuantityFromResolution(
                contextValue, variationData, quantity, cartViewModel,
                homeRefreshCallback, productId
            )
        }
        // Simple products follow the same split: quantity above 0 loads options first, 0 or less
        // sets the cart quantity by id.
        if (productValue != null && productType.equals("simple", true)) {
            if (quantity > 0) return CartWishListHelper.loadProductOptions(this, productIdLong,
                QuantityChangeAction(
                    contextValue, quantity, productIdLong, productValue, cartViewModel, homeRefreshCallback, productId, this, sections
                )
            )
            else return CartWishListHelper.setCartQuantityById(
                contextValue, quantity, productIdLong, productValue, cartViewModel,
                homeRefreshCallback, productId, this, sections
            )
        }

        // Reached for unknown products and for types other than the two handled above.
        return CartWishListHelper.retryLoadProductOptions(this, productId, sections)

    }

    companion object {
        private const val KEY_INTERSTITIAL_ATTEMPTED: String = "v2_home_interstitial_attempted"
    }

    // ── Onclick ─────────────────────────────

    override fun onHomeScreenGalleryImageClick(
        sectionId: String?,
        imageUrls: List<String>,
        selectedIndex: Int,
    ) {
        // An index outside the list, for example 3 with three urls, is ignored.
        if (selectedIndex !in imageUrls.indices) return
        openImageGallery(selectedIndex, imageUrls)
    }

    override fun onHomeScreenImageClick(sectionId: String?, url: String?) {
        if (url.isNullOrEmpty()) return
        // A single url string is turned into a list by ImageUrlUtils and opened at its first
        // image.
        openImageGallery(0, ImageUrlUtils.toUrlList(url))
    }

    /** Opens the image preview in the container. Back closes it and returns to the prior fragment. */
    private fun openImageGallery(startIndex: Int, urls: List<String>) {
        // The images are stored in the activity-scoped view model before navigating, so a fragment
        // in the same activity can read them; if the activity is not a HomeActivity the model is
        // still updated but nothing opens.
        imageViewModel.isLoading.value = false
        val images = urls.map { Image(image = it) }
        val addedImages = ProductDetailsImageModel(startIndex, ArrayList(images))
        imageViewModel.images.value = addedImages
        val activity = activity as? HomeActivity ?: return
        activity.navigateTo(HomeChildFragment(), true)
    }

    override fun onHomeScreenPageClick(sectionId: String?, itemId: String?, title: String?) {
        val screenData = viewModel.uiState.value?.screenData
        val link = if (screenData != null && !itemId.isNullOrEmpty()) {
            screenData.sections.orEmpty().firstNotNullOfOrNull { item ->
                if (!sectionId.isNullOrEmpty() && item.identifier != sectionId) return@firstNotNullOfOrNull null
                val pages = item.data as? AMSHomeScreenContentData.Pages ?: return@firstNotNullOfOrNull null
                pages.value.data?.firstOrNull { it.identifier == itemId }?.link?.trim()?.takeIf { it.isNotEmpty() }
            }
        } else null
        if (itemId.isNullOrBlank()) return
        val pageLink = link?.trim()?.takeIf { it.isNotEmpty() }
        val contextValue = context
        // This setting is compared as text, unlike the post setting; a null value does not equal
        // "1", so the page then opens natively.
        val isPageWebView = contextValue?.let { ApiData.getInstance().getDefaultData(it) }?.theme?.app_settings?.cms_settings?.enable_web_view_interface_bool
        if (isPageWebView.equals("1", ignoreCase = true) && pageLink != null) {
            HomeNavigationHelper.openWebPage(this, pageLink, itemId, title)
        } else
            HomeNavigationHelper.navigate(this, AMSHomeScreenNavigationTarget(1, title, "post_type", title, itemId, itemId, pageLink, contentData = "page", action = "page"), null)


    }

    override fun onHomeScreenButtonClick(sectionId: String?, buttonValue: String?) {
        val screenData = viewModel.uiState.value?.screenData ?: return
        // An empty sectionId does nothing; otherwise the first Button section with that id
        // supplies the navigation, if any.
        val navigation = if (!sectionId.isNullOrEmpty()) {
            val section = screenData.sections.orEmpty().firstOrNull { item ->
                item.identifier == sectionId && item.data is AMSHomeScreenContentData.Button
            }
            (section?.data as? AMSHomeScreenContentData.Button)?.value?.navigation
        } else null
        navigation?.let { HomeNavigationHelper.navigate(this, it, null) }
    }
}
