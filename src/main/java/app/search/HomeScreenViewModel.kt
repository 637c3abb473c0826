/*
 * State of the home screen. It fetches the home sections page by page from the server (the cursor
 * is the last section id of the page before), keeps the raw sections for cart and product lookups,
 * builds the compose sections from them and publishes each step as a HomeUiState: first load,
 * pull to refresh, the next page at the end of the list, and cart-count changes.
 */
package app.search

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.cart.HomeScreenParser
import app.cart.HomeScreenSectionItemsApiResponse
import app.cart.INetworkItemModel
import app.galbevio.android.network.ApiData
import app.galbevio.android.network.Resource
import app.galbevio.android.network.models.defaultData.BaseStyle
import app.galbevio.android.network.models.defaultData.DefaultData
import app.galbevio.android.network.models.defaultData.HomeHeaderItem
import app.network.repository.CatalogRepository
import com.appmysite.baselibrary.homeScreen.AMSHomeScreenData
import com.appmysite.baselibrary.homeScreen.AMSHomeScreenHeaderData
import com.appmysite.baselibrary.homeScreen.AMSHomeScreenHeaderIconData
import com.appmysite.baselibrary.homeScreen.AMSHomeScreenIconData
import com.appmysite.baselibrary.model.AMSColorItem
import kotlinx.coroutines.launch

class HomeScreenViewModel(private val repository: CatalogRepository, val context: Context) : ViewModel() {

    val uiState = MutableLiveData(HomeUiState(isLoading = true))
    var headerData: AMSHomeScreenHeaderData? = null
    var isLoading: Boolean? = false
    /** The last page answer: hasMore and the cursor of the next page. */
    var pageObj: HomeScreenSectionItemsApiResponse? = null
    var rawSections: List<INetworkItemModel> = emptyList()
    val productList: List<INetworkItemModel> get() = rawSections
    var screenData: AMSHomeScreenData? = null
    var pageNumber = 1
    val feedLiveData = MutableLiveData<FeedState>()

    fun currentFilters(): Map<String, Any?> = mapOf("cursor" to pageObj?.cursor?.get("last_section_id"))

    fun defaultData(): DefaultData? = ApiData.getInstance().getDefaultData(context)

    private fun state() = uiState.value ?: HomeUiState()

    private fun cartCount() = ApiData.getInstance().getCartProducts(context).sumOf { it.quantity?.toIntOrNull() ?: 0 }

    /** Full-screen loading for the first page, a footer spinner for the next ones. */
    fun showLoading() {
        uiState.value = if (screenData == null) state().copy(isLoading = true, isError = false)
        else state().copy(isLoadingMore = true)
    }

    /**
     * Fetches the page after [cursor] (the first page when null); [reset] replaces the sections
     * shown so far instead of appending to them.
     */
    suspend fun fetchSections(cursor: Map<String, String>?, reset: Boolean) {
        val data = defaultData()
        val url = data?.api_version_info?.api_ams_get_home_screen_sections?.apiUrl
        val result = if (url.isNullOrEmpty()) null else repository.loadData(url, cursor?.get("last_section_id"))
        isLoading = false
        if (result is Resource.Success) {
            pageObj = result.value
            val page = HomeScreenParser.parseSections(result.value.getSectionValueMap())
            rawSections = if (reset) page else rawSections + page
            rebuild(data ?: DefaultData())
            uiState.value = state().copy(
                isLoading = false, isRefreshing = false, isLoadingMore = false, isError = false,
                screenData = screenData, cartCount = cartCount(), hasMoreSections = result.value.hasMore,
                refreshToken = state().refreshToken + if (reset) 1 else 0,
            )
        } else {
            uiState.value = state().copy(isLoading = false, isRefreshing = false, isLoadingMore = false, isError = screenData == null)
        }
    }

    private fun rebuild(data: DefaultData) {
        screenData = AMSHomeScreenData(rawSections.mapNotNull { HomeScreenParser.buildSection(it, data, context) })
    }

    /** Pull to refresh: reloads from the first page unless a load is running. */
    fun refresh() {
        if (isLoading == true) return
        isLoading = true
        uiState.value = state().copy(isRefreshing = true)
        viewModelScope.launch { fetchSections(null, true) }
    }

    /** Back on screen: quantities and wishlist marks are rebuilt from the stored cart. */
    fun onResumed() {
        if (rawSections.isEmpty()) return
        rebuild(defaultData() ?: DefaultData())
        uiState.value = state().copy(screenData = screenData, cartCount = cartCount(), cartSyncToken = state().cartSyncToken + 1)
    }

    /** Loads the first page when nothing is shown yet, or always when [force] is set. */
    fun loadHome(force: Boolean) {
        if (force || (screenData == null && isLoading != true)) refresh()
    }

    /** Keeps the header for view models built later in this process (a recreated screen). */
    fun persistHeader() {
        savedHeader = headerData
    }

    /** Whether header icons are drawn black: the menu or back icon's is_black setting. */
    fun isHeaderIconBlack(menuEnabled: Boolean, backEnabled: Boolean): Boolean {
        val style = defaultData()?.theme?.base_style
        return when {
            menuEnabled -> style?.header_hamburger_menu_icon?.is_black == 1
            backEnabled -> style?.header_back_icon?.is_black == 1
            else -> false
        }
    }

    /** The header's icons, in the settings' order. */
    fun buildHeaderItems(items: List<HomeHeaderItem>?, baseStyle: BaseStyle, isBlack: Boolean, cartCount: Int): List<AMSHomeScreenHeaderIconData> {
        val color = AMSColorItem().apply { hex = "#000000"; alpha = 1.0f; location = "" }
        return items.orEmpty().mapIndexed { index, item ->
            AMSHomeScreenHeaderIconData(
                item.type ?: "item$index",
                AMSHomeScreenIconData(item.icon, isBlack, color),
                position = index,
                navigation = item.navigation,
            )
        }
    }

    init {
        headerData = savedHeader
    }

    companion object {
        private var savedHeader: AMSHomeScreenHeaderData? = null
    }
}
