/*
 * The product category screen ("Shop by category"): the store's categories with their product
 * counts and subcategories, from the server (CategoryResultHandler builds the list); a category
 * opens the product list of its products through the checkout's category link (CheckoutHandler
 * kind 0: the premium gate, then the purchase flow's product list with the settings' sort, the
 * category's filter address and its count). The retry button (ClickDispatcher's last kind) loads
 * them again from categoryRequest.
 * Changing a product's quantity here sets it in the stored cart (0 or less removes it) and
 * recounts the cart on the activity's cart view model, so the home badge follows. A post or page
 * it opens (OpenContentAction) goes on top of it. A product's heart (WishlistClickListener) adds
 * or removes it on the server's wishlist, and the stored wishlist and the heart
 * (WishlistIconUpdater) follow. A category it opens (BlogCategoryCallback, the purchase flow's
 * product list) passes the premium gate first (loadPosts).
 */
package productdetails

import android.app.AlertDialog
import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import app.cart.CartWishListHelper
import app.cart.addToWishListCoroutine
import app.cart.removeFromWishListCoroutine
import app.galbevio.android.R
import app.galbevio.android.databinding.FragmentProductCategoryBinding
import app.galbevio.android.network.ApiData
import app.galbevio.android.network.ApiInterface
import app.galbevio.android.network.RemoteDataSource
import app.galbevio.android.network.models.asyncDashboard.Value
import app.galbevio.android.network.models.defaultData.DefaultData
import app.galbevio.android.network.models.productCategory.Children
import app.galbevio.android.network.models.wishlist.AddWishList
import app.network.repository.FilterRepository
import app.network.repository.WishListRepository
import app.premium.access.DynamicOptionsNavigator
import app.search.CartSharedViewModel
import app.search.ProductCategoryViewModel
import com.appmysite.baselibrary.custompages.AMSPageListValue
import common.BaseFragment
import kotlinx.coroutines.launch

/** The same screen under the name the product hearts, quantities, posts and pages give it. */
typealias ComposeScreenHost = ProductCategoryFragment

/** The same screen under the name the blog categories and the purchase flow give it. */
typealias ProductFragment = ProductCategoryFragment

open class ProductCategoryFragment : BaseFragment<ProductCategoryViewModel, FragmentProductCategoryBinding, FilterRepository>() {
    var isRefreshEnabled = true
    val itemList = ArrayList<Any>()
    var categoryRequest = ""
    var loadFailed = false
    val pageList = ArrayList<AMSPageListValue>()
    private val cartShared: CartSharedViewModel by activityViewModels()

    val defaultData: DefaultData get() = ApiData.getInstance().getDefaultData(requireContext())

    fun resetView() = binding.custAllPagesView.createPageList(itemList, true)

    @Suppress("UNCHECKED_CAST")
    fun <T> binding(): T = binding as T

    fun refreshView() {
        isRefreshEnabled = loadFailed
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        categoryRequest = defaultData.api_version_info?.api_ams_wc_get_product_categories?.apiUrl.orEmpty()
        binding.custAllPagesView.setOnItemClickListener { item -> CheckoutHandler(this, 0)(item.itemId, item.itemTitle, item.count) }
        viewModel.categories.observe(viewLifecycleOwner) { CategoryResultHandler(this, 0)(it) }
        pageList.clear()
        viewModel.loadCategories(categoryRequest)
    }

    /** Opens [fragment] over this screen, on the back stack. */
    fun replaceFragment(fragment: Fragment) = addFragment(fragment)

    /**
     * Runs [open] for the item [itemId] of the content that [slug], [restBase], [postType] and
     * [itemType] name, once the premium gate lets it through: an in-app product linked to that item
     * (dynamic_options) keeps it closed until owned.
     */
    fun loadPosts(slug: String, restBase: String, postType: String, itemType: String, itemId: Long?, open: () -> Unit) =
        DynamicOptionsNavigator.openDynamicOptions(this, "dynamic_options", defaultData,
            mapOf("slug" to slug, "rest_base" to restBase, "post_type" to postType, "item_type" to itemType, "item_id" to itemId), false, null, open)

    /** The same gate under the name the checkout's category link gives it. */
    fun loadProducts(slug: String, restBase: String, postType: String, itemType: String, itemId: Long?, action: () -> Unit) =
        loadPosts(slug, restBase, postType, itemType, itemId, action)

    fun getLoginDialog(): AlertDialog = AlertDialog.Builder(requireContext()).setMessage(R.string.login_title).create()

    fun addToWishlist(id: String, updater: (Boolean) -> Unit) = changeWishlist(id, true, updater)

    fun removeFromWishlist(id: String, updater: (Boolean) -> Unit) = changeWishlist(id, false, updater)

    private fun changeWishlist(id: String, add: Boolean, updater: (Boolean) -> Unit) {
        val urls = defaultData.api_version_info
        val url = (if (add) urls?.api_ams_wc_post_wishlist_add else urls?.api_ams_wc_post_wishlist_remove)?.apiUrl.orEmpty()
        val token = ApiData.getInstance().getLoginData(requireContext())?.access_token
        val repository = WishListRepository(RemoteDataSource().buildApi(ApiInterface::class.java), null, null)
        viewLifecycleOwner.lifecycleScope.launch {
            if (add) addToWishListCoroutine(repository, url, AddWishList(id), token, requireContext(), id, updater)
            else removeFromWishListCoroutine(repository, url, AddWishList(id), token, requireContext(), id, updater)
        }
    }

    fun updateQuantity(product: Value, quantity: Int) {
        val context = requireContext()
        val index = ApiData.getInstance().getCartProducts(context).indexOfFirst { it.id == product.id }
        when {
            quantity <= 0 -> if (index >= 0) ApiData.getInstance().removeCartProduct(context, index)
            index >= 0 -> ApiData.getInstance().setCartQuantityWithId(context, product.id, "$quantity")
            else -> ApiData.getInstance().addCartProduct(context, CartWishListHelper.buildCartItem(context, product, quantity))
        }
        cartShared.updateCart(context)
        cartShared.notifyCartChanged()
    }

    override fun createRepository() = FilterRepository(remoteDataSource.buildApi(ApiInterface::class.java))

    override fun getViewModelClass(): Class<ProductCategoryViewModel> = ProductCategoryViewModel::class.java

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentProductCategoryBinding.inflate(inflater, container, false)

    override fun provideApplication(): Application = requireActivity().application

    companion object {
        /** Subcategories as list entries, each with its product count. */
        fun toPageSubList(children: List<Children>): List<AMSPageListValue> = children.map { child ->
            AMSPageListValue().apply {
                setItemTitle(android.text.Html.fromHtml(child.name.orEmpty(), android.text.Html.FROM_HTML_MODE_LEGACY).toString())
                setItemId(child.term_id.toString())
                setCount(child.count?.toString().orEmpty())
            }
        }

        /** Names the listed content for the premium gate of the screen the [bundle] opens. */
        fun putFilterArguments(bundle: Bundle, slug: String, restBase: String, postType: String, itemType: String) {
            bundle.putString("iap_slug", slug)
            bundle.putString("iap_rest_base", restBase)
            bundle.putString("iap_post_type", postType)
            bundle.putString("iap_item_type", itemType)
        }
    }
}
