/*
 * Opens what a home screen tap points at, inside HomeActivity: a category or tag list, a post, a
 * page, a product list of a section ("see all"), the cart, the search screen, or a web page. The
 * target's kind and ids travel to the opened screen as arguments.
 */
package app.cart

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.galbevio.android.ui.activities.HomeActivity
import app.search.HomeScreenViewModel
import com.appmysite.baselibrary.homeScreen.AMSHomeScreenContentData
import com.appmysite.baselibrary.homeScreen.AMSHomeScreenNavigationTarget
import com.appmysite.baselibrary.homeScreen.AMSHomeScreenSection
import fragments.CartFragment
import productdetails.ComposeBlockHost
import productdetails.BlogListComposeFragment
import productdetails.CustomWebFragment
import productdetails.CategoryViewModel
import productdetails.PageListFragment
import productdetails.PostDetailFragment
import productdetails.SearchFragment

object HomeNavigationHelper {

    private fun open(fragment: Fragment, target: Fragment, args: Bundle) {
        target.arguments = args
        (fragment.activity as? HomeActivity)?.addFragment(target, addtoback = true)
    }

    /** Opens [target]; [extra] arguments, when given, are added to the target's own. */
    fun navigate(fragment: Fragment, target: AMSHomeScreenNavigationTarget, extra: Bundle?) {
        val args = Bundle().apply {
            putString("title", target.title)
            putString("postTitle", target.title)
            putString("item_type", target.itemType)
            putString("item_id", target.itemId)
            putString(if (target.action == "page") "pageId" else "postId", target.itemId)
            putString("url", target.link)
            putString("content_data", target.contentData)
            putString("post_type", target.postType)
            putBoolean("fromBottom", false)
            extra?.let { putAll(it) }
        }
        val screen: Fragment = when {
            target.itemType == "url" || target.action == "web" -> CustomWebFragment()
            target.contentData == "cart" -> CartFragment()
            target.action == "search" -> SearchFragment().also { args.putBoolean("fromSearch", true); args.putBoolean("search_product", true) }
            target.contentData == "product_cat" || target.contentData == "products" -> ComposeBlockHost()
            target.itemType == "taxonomy" && target.postType == "posts" -> BlogListComposeFragment()
            target.itemType == "taxonomy" -> PageListFragment()
            else -> PostDetailFragment()
        }
        open(fragment, screen, args)
    }

    /**
     * A product category tap inside a section (or a section's arrow when [itemId] is null): the
     * section's own items API lists what the item holds. A post category's or tag's arrow opens
     * the blog. False when the section has nothing to open, and for a post category or tag, whose
     * posts the caller's taxonomy target lists.
     */
    fun navigateSection(fragment: Fragment, viewModel: HomeScreenViewModel, sectionId: String, section: AMSHomeScreenSection, itemId: String?, title: String?): Boolean {
        val raw = viewModel.rawSections.firstOrNull { it.id == sectionId } ?: return false
        val url = raw.map["items_api_url"] as? String ?: return false
        val products = (section.data as? AMSHomeScreenContentData.Categories)?.forPosts == false
        if (!products) {
            if (itemId != null) return false
            open(fragment, BlogListComposeFragment(), Bundle().apply { putString("title", section.headerText) })
            return true
        }
        val productsUrl = viewModel.defaultData()?.api_version_info?.api_ams_wc_get_products?.apiUrl.orEmpty()
        val args = Bundle().apply {
            putString("title", title ?: section.headerText)
            putString("item_id", itemId)
            // A category lists its products from the product list address; the arrow lists the
            // section's own categories from the section's address.
            putString("product_url", if (itemId == null) url else "$productsUrl?category=$itemId")
            putBoolean("fromBottom", false)
        }
        open(fragment, if (itemId == null) CategoryViewModel() else ComposeBlockHost(), args)
        return true
    }

    fun openWebPage(fragment: Fragment, url: String, itemId: String?, title: String?) {
        open(fragment, CustomWebFragment(), Bundle().apply {
            putString("url", url)
            putString("id", itemId)
            putString("title", title)
        })
    }
}
