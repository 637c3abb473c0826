/*
 * Stand-in for the maker's UI library, written from the app's calls: everything one frame of the
 * home screen shows (content, header, header button, colours, loading and paging state) and the
 * listener its taps go to.
 */
package com.appmysite.baselibrary.homeScreen

import com.appmysite.baselibrary.model.AMSColorItem

data class AMSHomeScreenComposeValue(
    val screenData: AMSHomeScreenData?,
    val headerData: AMSHomeScreenHeaderData?,
    val headerIcon: AMSHomeScreenHeaderIconData?,
    val listener: AMSHomeScreenListener?,
    val isDarkMode: Boolean = false,
    val menuEnabled: Boolean = false,
    val backEnabled: Boolean = false,
    val isBlackFlag: Boolean = false,
    val isFreePlan: Boolean = false,
    val headerSeparatorColor: AMSColorItem? = null,
    val headerTextColor: AMSColorItem? = null,
    val isLoading: Boolean = false,
    val isRefreshing: Boolean = false,
    val scrollOffset: Int = 0,
    val topPadding: Int = 0,
    val bottomPadding: Int = 0,
    val pullRefreshOffset: Int = 0,
    val isLoadingMore: Boolean = false,
    val scrollToTopToken: Int = 0,
    val refreshToken: Int = 0,
    val isLoggedIn: Boolean = false,
    val busyProductIds: Set<String> = emptySet(),
    val cartSyncToken: Int = 0,
    val hasMoreSections: Boolean = false,
)
