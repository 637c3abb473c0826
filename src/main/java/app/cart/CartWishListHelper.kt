/*
 * Keeps the stored cart and wish list in step with user actions on home screen products. Cart
 * changes read the stored cart, then remove, update or add an entry based on the quantity. They
 * then refresh the shared view model and notify the listener, in that order. Wish-list calls need
 * a stored access token and run the request in the fragment's view lifecycle scope.
 */
package app.cart

import android.content.Context
import androidx.lifecycle.lifecycleScope
import app.config.CartResolution
import app.config.NetworkUtils
import app.network.repository.WishListRepository
import app.premium.access.DynamicOptionsNavigator
import app.search.CartSharedViewModel
import app.galbevio.android.network.ApiData
import app.galbevio.android.network.ApiInterface
import app.galbevio.android.network.RemoteDataSource
import app.galbevio.android.network.models.asyncDashboard.Value
import app.galbevio.android.network.models.cart.CartProductItem
import app.galbevio.android.network.models.wishlist.AddWishList
import com.appmysite.baselibrary.utils.AMSViewUtils
import kotlinx.coroutines.launch
import productdetails.HomeClickCallback
import productdetails.HomeFragment

object CartWishListHelper {

    /**
     * The quantity selects the branch. A quantity of zero or less removes a matching item if one
     * exists, while a positive quantity updates an existing item or builds a new one. For example,
     * quantity 0 for a product at index 2 removes index 2, and quantity 3 for an absent product
     * adds a new item with quantity "3".
     */
    fun setCartQuantityById(
        context: Context,
        quantity: Int,
        productId: Long,
        value: Value,
        viewModel: CartSharedViewModel,
        listener: HomeClickCallback,
        variationId: String?,
        fragment: HomeFragment,
        sections: List<INetworkItemModel>
    ) {
        try {
            val cartProducts = ApiData.instance.getCartProducts(context)
            // Matching is by product id only, so the first entry with this id is the one changed;
            // -1 means the product is not in the cart.
            val existingIndex = cartProducts.indexOfFirst { it.id == productId }

            if (quantity <= 0) {
                if (existingIndex >= 0) {
                    ApiData.instance.removeCartProduct(context, existingIndex)
                }
            } else if (existingIndex >= 0) {
                ApiData.instance.setCartQuantityWithId(context, productId, quantity.toString())
            } else {
                val cartItem = buildCartItem(context, value, quantity)
                ApiData.instance.addCartProduct(context, cartItem)
            }
            // The refresh and notify calls come only after the stored cart has changed, so
            // observers read the new contents; a null variation id reaches the listener as an
            // empty string.
            viewModel.updateCart(context)
            viewModel.notifyCartChanged()
            listener.invoke(variationId ?: "", quantity)
        } catch (e: Exception) {
            // Any exception in the block above, including one thrown by the listener, is not
            // rethrown; product options are opened instead.
            retryLoadProductOptions(fragment, variationId, sections)
        }
    }

    fun retryLoadProductOptions(
        fragment: HomeFragment,
        variationId: String?,
        rawSections: List<INetworkItemModel>
    ) {
        // The id is trimmed before parsing, so " 42 " opens options for product 42. A null or
        // non-numeric id returns without opening anything.
        val parsedId = variationId?.trim()?.toLongOrNull() ?: return
        loadProductOptions(
            fragment,
            parsedId,
            ProductOptionsDismissAction(fragment, rawSections, variationId, parsedId)
        )
    }

    fun setCartQuantityFromResolution(
        context: Context,
        resolution: CartResolution,
        quantity: Int,
        viewModel: CartSharedViewModel,
        listener: HomeClickCallback,
        variationId: String?
    ) {
        val cartProducts = ApiData.instance.getCartProducts(context)
        // Here the resolution, not a product id, decides which stored entry matches, and it also
        // supplies the cart product used for an update.
        val existingIndex = resolution.indexOfCartItem(cartProducts)

        if (quantity <= 0) {
            if (existingIndex >= 0) {
                ApiData.instance.removeCartProduct(context, existingIndex)
            }
        } else if (existingIndex >= 0) {
            // The variation id is preferred; the parent product id is used only when the
            // resolution has no variation id.
            ApiData.instance.setCartQuantity(
                context,
                resolution.variationId ?: resolution.parentProductId,
                quantity.toString(),
                resolution.cartProduct
            )
        } else {
            ApiData.instance.addCartProduct(context, resolution.toCartItem(context, quantity))
        }

        viewModel.updateCart(context)
        viewModel.notifyCartChanged()
        listener.invoke(variationId ?: "", quantity)
    }

    /**
     * Opens the dynamic options screen for one product, passing fixed product type values with the
     * given id and handing onDismissCallback to the navigator.
     */
    fun loadProductOptions(
        fragment: HomeFragment,
        productId: Long,
        onDismissCallback: () -> Unit
    ) {
        val defaultData = ApiData.instance.getDefaultData(fragment.requireContext())
        val values = hashMapOf(
            "slug" to "product",
            "rest_base" to "product",
            "post_type" to "product",
            "item_type" to "post_type",
            "item_id" to productId
        )
        DynamicOptionsNavigator.openDynamicOptions(
            fragment,
            "dynamic_options",
            defaultData,
            values,
            false,
            null,
            onDismissCallback
        )
    }

    fun buildCartItem(context: Context, product: Value, quantity: Int): CartProductItem {
        val defaultData = ApiData.instance.getDefaultData(context)
        val settingsData = ApiData.instance.getSettingsData(context)
        val currencySymbol = AMSViewUtils.asHtmlString2(defaultData.currency_symbol)
        // The regular price becomes oldPrice and the sale price becomes price, both formatted with
        // the settings and the decoded currency symbol.
        val (regularPrice, salePrice) = NetworkUtils.resolvePrices(product, defaultData)

        val cartItem = CartProductItem()
        cartItem.id = product.id
        cartItem.name = product.name ?: ""
        cartItem.oldPrice = NetworkUtils.formatPrice(regularPrice, settingsData, currencySymbol)
        cartItem.price = NetworkUtils.formatPrice(salePrice, settingsData, currencySymbol)
        cartItem.quantity = quantity.toString()
        cartItem.imageUrl = product.images?.firstOrNull()?.medium ?: ""
        // Items built here carry no variation id and zero points.
        cartItem.variationId = ""
        cartItem.points = 0.0
        cartItem.stockStatus = product.stock_status
        cartItem.onSale = product.on_sale
        cartItem.value = product
        cartItem.originalProduct = product

        return cartItem
    }

    /**
     * When no access token is stored, onResult gets false at once. Otherwise the coroutine
     * launched below reports the result.
     */
    fun addToWishList(
        fragment: HomeFragment,
        variationId: String,
        onResult: (Boolean) -> Unit
    ) {
        val context = fragment.requireContext()
        val loginData = ApiData.instance.getLoginData(context)
        val accessToken = loginData?.access_token.orEmpty()

        if (accessToken.isEmpty()) {
            onResult(false)  // no token, short-circuit
            return
        }

        val request = AddWishList(variationId)
        // If any level of the endpoint config is missing, the URL is an empty string rather than
        // null.
        val apiUrl = ApiData.instance.getDefaultData(context).api_version_info?.api_ams_wc_post_wishlist_add?.apiUrl
            ?: ""

        val remoteDataSource = RemoteDataSource()
        val wishListRepository = WishListRepository(
            remoteDataSource.buildApi(ApiInterface::class.java),
            null,
            null
        )

        // The request runs in the view lifecycle scope, so it is cancelled when the fragment's
        // view is destroyed, and onResult may then never be called.
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            addToWishListCoroutine(wishListRepository, apiUrl, request, accessToken, context, variationId, onResult)
        }
    }


    /**
     * Mirrors addToWishList with the remove endpoint; on success, the coroutine also drops the id
     * from the stored wish list.
     */
    fun removeFromWishList(
        fragment: HomeFragment,
        variationId: String,
        onResult: (Boolean) -> Unit
    ) {
        val context = fragment.requireContext()
        val loginData = ApiData.instance.getLoginData(context)
        val accessToken = loginData?.access_token.orEmpty()
        if (accessToken.isEmpty()) {
            onResult(false)
            return
        }

        val request = AddWishList(variationId)
        val apiUrl = ApiData.instance.getDefaultData(context).api_version_info?.api_ams_wc_post_wishlist_remove?.apiUrl
            ?: ""

        val remoteDataSource = RemoteDataSource()
        val wishListRepository = WishListRepository(
            remoteDataSource.buildApi(ApiInterface::class.java),
            null,
            null
        )

        fragment.viewLifecycleOwner.lifecycleScope.launch {
            removeFromWishListCoroutine(wishListRepository, apiUrl, request, accessToken, context, variationId, onResult)
        }
    }


    /**
     * Changes only the stored wish list, with no network call. Adding an id that is already
     * present leaves the list unchanged, so ids stay unique; removing drops the first occurrence,
     * if any.
     */
    fun updateLocalWishList(context: Context, variationId: String, added: Boolean) {
        val wishListData = ArrayList(ApiData.instance.getWishListData(context))
        if (added) {
            if (!wishListData.contains(variationId)) {
                wishListData.add(variationId)
            }
        } else {
            wishListData.remove(variationId)
        }
        ApiData.instance.setWishListData(context, wishListData)
    }
}
