/*
 * The wishlist screen (the wishlist tab, the profile's row, ActionDispatcher kind 10), which the
 * first commit's coroutines and collector also name WishListFragmentCompose. Opening it dispatches
 * FetchWishlistProducts (EmitEventCoroutine): logged out the login screen opens, and once that
 * login is done the state is reset and LoginToRetry loads it (ResetStateCoroutine). Loading reads
 * the user's profile (its ams_wishlist), then the wishlist's products from the products list
 * (include=), which WishListPagingCollector hands to the product list view; a card's heart removes
 * the product, its "Move to cart" puts it in the cart and removes it. Results go through
 * WishListCallback: kind 3 the profile, kind 2 a removal.
 */
package productdetails

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.paging.PagingData
import app.cart.CartWishListHelper
import app.common.ApiHelper
import app.config.NetworkUtils
import app.galbevio.android.databinding.FragmentWishListBinding
import app.galbevio.android.network.ApiData
import app.galbevio.android.network.ApiInterface
import app.galbevio.android.network.RemoteDataSource
import app.galbevio.android.network.models.asyncDashboard.Value
import app.galbevio.android.network.models.wishlist.AddWishList
import app.network.repository.ShopRepository
import app.network.repository.UserProfileRequest
import app.network.repository.WishListApiCall
import app.network.repository.WishListRepository
import app.search.ApiViewModel
import app.search.CartSharedViewModel
import app.galbevio.android.ui.activities.HomeActivity
import com.android.billingclient.api.ProductDetails
import com.appmysite.baselibrary.custompost.AMSPostListValue
import com.appmysite.baselibrary.custompost.AMSProductListComposeListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import viewmodel.ViewModelState

class ComposeFooterHost : Fragment(), AMSProductListComposeListener {
    private var wishListBinding: FragmentWishListBinding? = null
    private val shared: CartSharedViewModel by activityViewModels()
    private val apiViewModel: ApiViewModel by activityViewModels()
    @JvmField
    val viewModelState = MutableStateFlow(ViewModelState())
    private val api by lazy { RemoteDataSource().buildApi(ApiInterface::class.java) }
    var refreshPending = false
    var purchase: ProductDetails? = null
    var requestId: String = ""

    fun binding(): FragmentWishListBinding = wishListBinding!!

    /** The binding, for Java callers that name it by its module-internal getter. */
    @JvmName("getBinding\$app_release")
    internal fun bindingForRelease(): FragmentWishListBinding = binding()

    fun sharedViewModel(): CartSharedViewModel = shared

    fun application(): Application = requireActivity().application

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentWishListBinding.inflate(inflater, container, false).also { wishListBinding = it }.root

    @Suppress("UNCHECKED_CAST")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding().amsProductListComposeView.setProductListListener(this)
        binding().amsProductListComposeView.showMoveToCart = true
        apiViewModel.loginCompleted.observe(viewLifecycleOwner) { done ->
            if (done == true && viewModelState.value.loginRequired) {
                viewLifecycleOwner.lifecycleScope.launch(block = ResetStateCoroutine(this, null) as suspend CoroutineScope.() -> Unit)
            }
        }
        viewLifecycleOwner.lifecycleScope.launch(block = EmitEventCoroutine(this, null) as suspend CoroutineScope.() -> Unit)
    }

    /** Loads the wishlist; logged out, opens the login screen first and waits for it. */
    fun dispatch(action: WishListAction) {
        if (NetworkUtils.isLoggedIn(context)) return refreshList()
        viewModelState.value.loginRequired = true
        apiViewModel.reset()
        (requireActivity() as HomeActivity).addFragment(LoginFragment().apply { startsHomeActivity = false }, addtoback = true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        wishListBinding = null
    }

    private fun urls() = ApiData.getInstance().getDefaultData(requireContext()).api_version_info!!

    private fun token() = "Bearer " + ApiData.getInstance().getLoginData(requireContext())?.access_token.orEmpty()

    fun setLoading(loading: Boolean) {
        wishListBinding?.progressBar?.visibility = if (loading) View.VISIBLE else View.GONE
    }

    /** Reloads the user's profile and with it the stored wishlist. */
    fun refreshList() {
        setLoading(true)
        val url = urls().api_ams_wc_get_user_profile!!.apiUrl!!
        viewLifecycleOwner.lifecycleScope.launch {
            val result = ApiHelper().runInBackground { UserProfileRequest(ShopRepository(api), url, token())() }
            if (wishListBinding != null) WishListCallback(this@ComposeFooterHost, 3).invoke(result)
        }
    }

    /** Shows the stored wishlist's products, or the empty image when there are none. */
    fun updateWishList() {
        val ids = ApiData.getInstance().getWishListData(requireContext())
        binding().ivEmptyWishlist.visibility = if (ids.isEmpty()) View.VISIBLE else View.GONE
        if (ids.isEmpty()) return showProducts(emptyList<Value>())
        val url = urls().api_ams_wc_get_products!!.apiUrl!!
        viewLifecycleOwner.lifecycleScope.launch {
            val result = ApiHelper().runInBackground {
                api.getProductList(url, ApiHelper().requestHeaders(), hashMapOf("include" to ids.joinToString(","), "per_page" to 100))
            }
            if (wishListBinding != null && result is app.galbevio.android.network.Resource.Success) showProducts(result.value)
        }
    }

    /** Hands the products, as wishlisted cards, to the list view through WishListPagingCollector. */
    private fun showProducts(products: List<Value>) {
        viewModelState.value.products = products
        val cards = ComposeBlockHost.toProductItems(products).onEach { it.showWishList = true; it.wishListed = true }
        viewLifecycleOwner.lifecycleScope.launch { flowOf<PagingData<*>>(PagingData.from(cards)).collect(WishListPagingCollector(this@ComposeFooterHost, 0)) }
    }

    /** A card's heart removes the product from the wishlist. */
    override fun onWishlistClick(value: AMSPostListValue, add: Boolean, onResult: (Boolean) -> Unit) {
        if (!add) remove(value.itemId.orEmpty())
    }

    override fun onMoveToCartClick(value: AMSPostListValue) {
        viewModelState.value.products.firstOrNull { it.id.toString() == value.itemId }?.let(::moveToCart)
    }

    override fun onProductClick(value: AMSPostListValue) {
        (requireActivity() as HomeActivity).addFragment(ComposeBlockHost.productDetails(value), addtoback = true)
    }

    override fun onSortClick() {}

    override fun onFilterClick() {}

    /** Removes the product from the server's wishlist; kind 2 stores the list the server answers. */
    fun remove(productId: String) {
        val call = WishListApiCall(WishListRepository(api, null, null), token(), urls().api_ams_wc_post_wishlist_remove!!.apiUrl!!, AddWishList(productId))
        viewLifecycleOwner.lifecycleScope.launch {
            val result = ApiHelper().runInBackground { ArrayList((call() as List<*>).map { it.toString() }) }
            if (wishListBinding != null) WishListCallback(this@ComposeFooterHost, 2).invoke(result)
        }
    }

    /** Puts one of the product in the stored cart, then removes it from the wishlist. */
    private fun moveToCart(product: Value) {
        ApiData.getInstance().addCartProduct(requireContext(), CartWishListHelper.buildCartItem(requireContext(), product, 1))
        shared.updateCart(requireContext())
        remove(product.id.toString())
    }
}
