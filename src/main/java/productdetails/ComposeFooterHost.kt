/*
 * The wishlist screen that HomeActivity opens on top of the current one (ActionDispatcher kind
 * 10): loads the logged-in user's profile (its ams_wishlist), then the wishlist's products from
 * the products list (include=), one row each with remove and move-to-cart buttons. Results go
 * through WishListCallback: kind 3 the profile, kind 2 a removal.
 */
package productdetails

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import app.cart.CartWishListHelper
import app.common.ApiHelper
import app.galbevio.android.R
import app.galbevio.android.databinding.FragmentWishListBinding
import app.galbevio.android.network.ApiData
import app.galbevio.android.network.ApiInterface
import app.galbevio.android.network.RemoteDataSource
import app.galbevio.android.network.models.asyncDashboard.Value
import app.galbevio.android.network.models.wishlist.AddWishList
import app.network.repository.WishListApiCall
import app.network.repository.WishListRepository
import app.search.CartSharedViewModel
import com.android.billingclient.api.ProductDetails
import kotlinx.coroutines.launch

class ComposeFooterHost : Fragment() {
    private var wishListBinding: FragmentWishListBinding? = null
    private val shared: CartSharedViewModel by activityViewModels()
    private val api by lazy { RemoteDataSource().buildApi(ApiInterface::class.java) }
    var refreshPending = false
    var purchase: ProductDetails? = null
    var requestId: String = ""

    fun binding(): FragmentWishListBinding = wishListBinding!!

    fun sharedViewModel(): CartSharedViewModel = shared

    fun application(): Application = requireActivity().application

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentWishListBinding.inflate(inflater, container, false).also { wishListBinding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        refreshList()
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
            val result = ApiHelper().runInBackground { api.getUserProfile(url, ApiHelper().requestHeaders(token())) }
            if (wishListBinding != null) WishListCallback(this@ComposeFooterHost, 3).invoke(result)
        }
    }

    /** Shows the stored wishlist's products, or the empty image when there are none. */
    fun updateWishList() {
        val ids = ApiData.getInstance().getWishListData(requireContext())
        binding().ivEmptyWishlist.visibility = if (ids.isEmpty()) View.VISIBLE else View.GONE
        if (ids.isEmpty()) return showProducts(emptyList())
        val url = urls().api_ams_wc_get_products!!.apiUrl!!
        viewLifecycleOwner.lifecycleScope.launch {
            val result = ApiHelper().runInBackground {
                api.getProductList(url, ApiHelper().requestHeaders(), hashMapOf("include" to ids.joinToString(","), "per_page" to 100))
            }
            if (wishListBinding != null && result is app.galbevio.android.network.Resource.Success) showProducts(result.value)
        }
    }

    private fun showProducts(products: List<Value>) {
        val list = binding().llWishlist
        list.removeAllViews()
        for (product in products) {
            val row = LinearLayout(requireContext())
            row.addView(TextView(requireContext()).apply { text = product.name })
            row.addView(Button(requireContext()).apply { setText(R.string.remove); setOnClickListener { remove(product.id.toString()) } })
            row.addView(Button(requireContext()).apply { setText(R.string.move_to_cart); setOnClickListener { moveToCart(product) } })
            list.addView(row)
        }
    }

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
