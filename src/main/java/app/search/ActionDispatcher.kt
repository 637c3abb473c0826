/*
 * Wraps one argument and an integer kind as a zero-argument function. Invoking it picks a branch
 * by kind, casts the argument to the type that branch expects, and then either builds a paging
 * source from the argument's fields or runs a UI callback on it. Kinds 0 to 9 return
 * paging sources, so an instance can serve as a Pager's source factory; ReviewsViewModel uses itself
 * with kind 8. If a kind and its argument do not match, the call fails with a ClassCastException
 * when invoked, not when constructed. Kinds 11-14 (Room statement, connection-pool, limit-offset
 * paging and open-helper callbacks) are left out: only Room's internals reach them.
 */
package app.search

import android.view.HapticFeedbackConstants
import androidx.fragment.app.Fragment
import app.galbevio.android.ui.activities.AuthActivity
import app.galbevio.android.ui.activities.HomeActivity
import app.galbevio.android.ui.activities.MainActivity
import paging.AdminPagingSource
import paging.BookmarkPagingSource
import paging.ComposeProductPagingSource
import app.paging.OrdersPagingSource
import app.paging.PagesPagingSource
import paging.ProductDetailsPagingSource
import app.paging.ProductPagingSource
import paging.ProductSearchPagingSource
import paging.ReviewPagingSource
import productdetails.ComposeFooterHost
import productdetails.HomeFragment
import productdetails.LoadableFragment
import productdetails.PagedDataHolder

// One factory or callback body per kind, applied to the captured argument.
class ActionDispatcher(private val arg: Any?, private val kind: Int) : () -> Any? {
    /**
     * Kinds 0 to 9 build a new paging source on every call, which a Pager needs because it asks
     * its factory for a fresh source after each invalidation.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> { val args = arg as BookmarkListViewModel
            BookmarkPagingSource(args.repository, args.endpoint, args.params, args.listener, args.renderAsWebView, args.centerCropImages, args.keepOrder, args.postIds, args.postIdOrder, args.token) }
        1 -> { val args = arg as PagesArgs
            PagesPagingSource(args.repository, args.endpoint, args.params, args.listener, args.extraParams) }
        2 -> { val args = arg as SearchArgs
            ProductSearchPagingSource(args.repository, args.endpoint, args.params, args.searchTerm, args.enableRating, args.enableReviews, args.productIds) }
        3 -> { val args = arg as AdminArgs
            AdminPagingSource(args.repository, args.endpoint, args.listener) }
        4 -> { val args = arg as OrderListArgs
            OrdersPagingSource(args.repository, args.endpoint, args.params, args.token, args.listener) }
        5 -> { val args = arg as PagesArgs
            PagesPagingSource(args.repository, args.endpoint, args.params, args.listener, args.extraParams) }
        6 -> { val args = arg as ProductArgs
            // Kinds 6, 7 and 9 throw NullPointerException if defaultData is still null when the
            // source is requested.
            ProductDetailsPagingSource(args.repository, args.endpoint, args.params, args.defaultData!!, args.listener, args.enableRating, args.enableReviews) }
        7 -> { val args = arg as FilterArgs
            ProductPagingSource(args.repository, args.endpoint, args.params, args.defaultData!!, args.listener, args.enableRating, args.enableReviews) }
        8 -> { val args = arg as ReviewsViewModel
            // Query and queryParams are read when the source is created, so a change to them takes
            // effect only on the next source.
            ReviewPagingSource(args.repository, args.query, args.queryParams) }
        9 -> { val args = arg as ProductListArgs
            ComposeProductPagingSource(args.repository, args.endpoint, args.params, args.defaultData!!, args.listener, args.enableRating, args.enableReviews, args.searchTerm) }
        // The fragment must be attached to a HomeActivity, or requireActivity or the cast throws.
        10 -> { (arg as Fragment).requireActivity().let { act ->
            (act as HomeActivity).openFragment(ComposeFooterHost(), true) } }
        // Kinds 15 and 16 return an iterator over the captured array or list, and kind 17 returns
        // the argument unchanged.
        15 -> (arg as Array<*>).iterator()
        16 -> (arg as List<*>).iterator()
        17 -> arg
        18 -> (arg as AuthActivity).let { act ->
            val fragment = act.currentFragment
            // Only a current fragment that is a PagedDataHolder gets its app list refreshed; every
            // other fragment falls back to showDefault.
            if (fragment is PagedDataHolder) fragment.requireBinding().amsMyApp.onRefreshApps()
            else act.showDefault()
        }
        19 -> (arg as MainActivity).let { act ->
            act.allAps.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
            act.showDefault()
        }
        20 -> (arg as HomeFragment).viewModel.run {
            // The page counter is advanced first so the published state carries the new number.
            // For example, pageNumber 2 becomes 3, and the state is copied with page 3 and the
            // current filters.
            pageNumber += 1
            // With no state yet, a default FeedState is used as the base.
            val current = feedLiveData.value ?: FeedState()
            feedLiveData.value = current.copy(filters = currentFilters(), page = pageNumber)
        }
        else -> (arg as LoadableFragment).requireActivity().finishAffinity()
    }
}
