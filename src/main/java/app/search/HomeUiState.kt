/*
 * What the home screen shows at one moment: the loading, refreshing and error flags, the built
 * sections, the cart count for the header badge, paging and scroll tokens, and the products whose
 * cart change is still running. HomeScreenViewModel publishes a new copy on every change.
 */
package app.search

import com.appmysite.baselibrary.homeScreen.AMSHomeScreenData

data class HomeUiState(
    val isLoading: Boolean = false,
    val isRefreshing: Boolean = false,
    val isLoadingMore: Boolean = false,
    val isError: Boolean = false,
    val screenData: AMSHomeScreenData? = null,
    val cartCount: Int = 0,
    val interstitial: Any? = null,
    val scrollOffset: Int = 0,
    val topPadding: Int = 0,
    val bottomPadding: Int = 0,
    val pullRefreshOffset: Int = 0,
    val scrollToTopToken: Int = 0,
    val refreshToken: Int = 0,
    val busyProductIds: Set<String> = emptySet(),
    val cartSyncToken: Int = 0,
    val hasMoreSections: Boolean = false,
)
