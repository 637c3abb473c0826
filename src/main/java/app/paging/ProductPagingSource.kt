/*
 * Turns a product endpoint into Paging 3 pages of AMSPostListValue cards, one page of up to 20
 * products per load. Each load writes the page number into the shared query map, reads cart,
 * wishlist and settings data, fetches the page through the repository and maps every product using
 * the theme's listing settings and the NetworkUtils helpers. The callback gives the Context
 * (loadState.second) and a stock string argument (loadState.first). It also receives
 * loading-visibility updates, the raw product list and retry requests. Keys are 1-based page
 * numbers, and any failure is returned as LoadResult.Error instead of being thrown.
 */
package app.paging

import android.content.Context
import android.text.Html
import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.config.NetworkUtils
import app.config.VariationResolver
import app.errors.NetworkErrorException
import app.network.repository.FilterRepository
import app.galbevio.android.interfaces.ProductPagingInterface
import app.galbevio.android.network.ApiData
import app.galbevio.android.network.Resource
import app.galbevio.android.network.models.defaultData.DefaultData
import com.appmysite.baselibrary.custompost.AMSPostListValue
import com.appmysite.baselibrary.utils.AMSViewUtils

/**
 * queryMap is changed in place on every load, so anyone else holding the same map sees the
 * per_page and page entries set here.
 */
class ProductPagingSource(
    val repository: FilterRepository,
    val apiUrl: String,
    val queryMap: HashMap<String,Any>,
    val defaultData: DefaultData,
    val callback: ProductPagingInterface,
    val enableRating: Boolean,
    val enableReviews: Boolean
):PagingSource<Int, AMSPostListValue>() {
    val searchTerm: String=""

    /**
     * Always 1, so an invalidation reloads from the first page whatever the list's scroll
     * position.
     */
    override fun getRefreshKey(state: PagingState<Int, AMSPostListValue>): Int? {
        return 1
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, AMSPostListValue> {
        try {
            // The first load has no key, so it starts at page 1.
            val page = params.key ?: 1
            // The page size of 20 is also the threshold for nextKey below, so change the two
            // together.
            queryMap["per_page"] = 20
            queryMap["page"] = page

            // The cart is read once per page and is used later to set addedToCart and cartQuantity
            // on each card.
            val cartList = ApiData.getInstance().getCartProducts(callback.loadState.second)
            val apiResult = repository.fetchProductList(apiUrl, searchTerm, queryMap)

            return when (apiResult) {
                is Resource.Success -> {
                    val list = apiResult.value
                    val simpleList = mutableListOf<AMSPostListValue>()
                    val tempList = mutableListOf<AMSPostListValue>()

                    list.forEach {
                        // A resolution is made only when the service status is rejected. When it
                        // is null, the cart lookup falls back to matching the product id.
                        val resolution = if (VariationResolver.isRejectedStatus(defaultData.service)) {
                            VariationResolver.resolveVariation(it)
                        } else null

                        val value = AMSPostListValue()
                        value.itemTitle = it.name ?: it.title.rendered
                        it.images?.let { images ->
                            if (images.isNotEmpty()) {
                                value.itemImageUrl = images[0].medium
                            }
                        }

                        // Stock trace: "outofstock" gives 0. In stock with no backorders and
                        // stock_quantity 7 gives 7, or -1 if the quantity is null. Backorders
                        // allowed and not out of stock gives -1.
                        val isBackorderAllowed = it.backorders_allowed && !it.stock_status.equals("outofstock", ignoreCase = true)
                        val stockQuantity = when {
                            it.stock_status.equals("outofstock", ignoreCase = true) -> 0
                            !isBackorderAllowed -> it.stock_quantity ?: -1
                            else -> -1
                        }

                        value.stockQuantity = stockQuantity
                        value.currencySymbol = Html.fromHtml(defaultData.currency_symbol ?: "", 0).toString()
                        value.featured = it.featured
                        // When a variation has been selected, the card is shown as a simple
                        // product and not with the product's own type.
                        value.type = if (resolution?.variationId != null) "simple" else it.type
                        value.variations = it.variations
                        value.ratingCount = it.rating_count
                        // This is a non-null assertion, like the other !! reads below. A null
                        // throws, and the catch block turns the whole page into LoadResult.Error.
                        value.reviews = it.average_rating!!
                        value.onSale = it.on_sale
                        value.itemId = it.id.toString()

                        val settings = defaultData.theme?.app_settings?.product_settings
                        value.renderAsWebView = settings?.enable_web_view_interface_bool == 1
                        value.showWishList = NetworkUtils.isWishlistEnabled &&
                                settings?.enable_wishlist_on_listing_page == 1

                        // The wishlist and login flag are read again for each product on the page.
                        val wishlist = ApiData.getInstance().getWishListData(callback.loadState.second)

                        val isLoggedIn = callback.loadState.second.getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
                            .getBoolean("isLoggedIn", false)

                        // A logged-out user never sees a product as wishlisted, even if its id is
                        // in the stored wishlist.
                        value.wishListed = if (isLoggedIn) {
                            wishlist.contains(it.id.toString())
                        } else {
                            false
                        }
                        it.images?.let { images ->
                            if (settings?.fit_image_horizontally == 1) {
                                // With horizontal fitting the full-size src is preferred,
                                // otherwise the medium URL is. Each one falls back to the other
                                // when it is empty.
                                images.forEach { img -> value.images.add(img.src.ifEmpty { img.medium }) }
                            } else {
                                images.forEach { img -> value.images.add(img.medium.ifEmpty { img.src }) }
                            }
                        }

                        if (it.on_sale) {
                            // Badge data is set only for products on sale with the discount badge
                            // enabled.
                            if (settings?.enable_discount_badge!! == 1) {
                                value.enableDiscount = true
                                value.discountPercentage = it.ams_product_discount_percentage.toInt().toString()

                                val bgColorObject = settings?.discount_badge_bg_colour_object
                                // Colour choice: with no colour object, the plain colour strings
                                // are used. With a non-empty colour list, the first hex of the
                                // background and text objects is used. With an empty list, it
                                // falls back to the plain strings.
                                if (bgColorObject == null) {
                                    value.discountBadgeColor = settings?.discount_badge_bg_colour!!
                                    value.discountTextColor = settings?.discount_badge_text_colour!!
                                } else {
                                    if (settings?.discount_badge_bg_colour_object?.app_data?.colors?.isNotEmpty()!!) {
                                        value.discountBadgeColor = settings?.discount_badge_bg_colour_object?.app_data?.colors?.get(0)?.hex!!
                                        value.discountTextColor = settings?.discount_badge_text_colour_object?.app_data?.colors?.get(0)?.hex!!
                                    } else {
                                        value.discountBadgeColor = settings?.discount_badge_bg_colour!!
                                        value.discountTextColor = settings?.discount_badge_text_colour!!
                                    }
                                }
                            }
                        }

                        value.showOutOfStock = settings?.show_out_of_stock_bool!!

                        val priceData = NetworkUtils.resolvePrices(it, defaultData)
                        // The numeric price fields are the resolved prices with the HTML-decoded
                        // currency symbol removed.
                        value.priceNum = priceData.first.replace(AMSViewUtils.asHtmlString2(defaultData.currency_symbol), "")
                        value.salePriceNum = priceData.second.replace(AMSViewUtils.asHtmlString2(defaultData.currency_symbol), "")

                        // The display prices are formatted with the stored settings data and the
                        // same decoded symbol.
                        value.price = NetworkUtils.formatPrice(priceData.first, ApiData.getInstance().getSettingsData(callback.loadState.second), AMSViewUtils.asHtmlString2(defaultData.currency_symbol))
                        value.salePrice = NetworkUtils.formatPrice(priceData.second, ApiData.getInstance().getSettingsData(callback.loadState.second), AMSViewUtils.asHtmlString2(defaultData.currency_symbol))

                        // resolveStock is called twice with the same arguments, once for the text
                        // (empty if null) and once for the status.
                        value.stockString = NetworkUtils.resolveStock(callback.loadState.second, it, callback.loadState.first).first ?: ""
                        value.stockStatus = NetworkUtils.resolveStock(callback.loadState.second, it, callback.loadState.first).second

                        value.showDiscountPercentage = settings?.show_discount_percentage_bool!!
                        value.enableRating = enableRating
                        value.enableReviews = enableReviews

                        // If the login/signup module is disabled, add-to-cart is hidden whatever
                        // the listing setting says.
                        value.enableAddToCart =
                            if (defaultData.theme?.app_settings?.general_settings?.disable_login_signup_module == 1) {
                                false
                            } else {
                                settings?.show_add_to_cart_on_listing_page == 1
                            }

                        // A variable product under a rejected service status can be added only
                        // with a resolved variation. Any other product uses its purchasable flag.
                        if (value.enableAddToCart) {
                            value.enableAddToCart =
                                if (VariationResolver.isRejectedStatus(defaultData.service)
                                    && it.type.equals("variable", true)) {
                                    resolution?.variationId != null
                                } else toBooleanValue(it.purchasable)
                        }


                        value.showCenterCropImages = settings?.show_center_crop_images_on_listing_page ==1

                        value.imageShape = settings?.image_shape_on_listing_page.toString()
                        value.imageRatio = settings?.image_ratio_on_listing_page.toString()
                        value.stockValue = stockQuantity
                        // The index is -1 when the product, or its resolved variation, is not in
                        // the cart. That leaves addedToCart false and cartQuantity 0.
                        val index = if (resolution != null) resolution.indexOfCartItem(cartList) else cartList.indexOfFirst { item ->
                            it.id == item.id
                        }
                        value.addedToCart = index >= 0
                        value.cartQuantity = if (index >= 0) {
                            cartList[index].quantity.toInt()
                        } else 0
                        tempList.add(value)
                    }
                    // The loading indicator stays visible when the page came back empty.
                    callback.setLoadingVisible(list.isEmpty())
                    callback.onProductsLoaded(list)
                    simpleList.addAll(tempList)
                    // Example: page 1 with 20 items gives prevKey null and nextKey 2. Page 3 with
                    // 13 items gives prevKey 2 and nextKey null, which ends paging.
                    LoadResult.Page(
                        data = simpleList,
                        prevKey = if (page == 1) null else page - 1,
                        nextKey = if (list.isEmpty() || list.size < 20) null else page + 1
                    )
                }
                is Resource.Failure -> {
                    callback.setLoadingVisible(true)
                    // Only network errors ask the callback to retry, and they are returned as
                    // NetworkErrorException. Other failures get a generic message.
                    if (apiResult.isNetworkError) {
                        callback.onRetry()
                        LoadResult.Error(NetworkErrorException())
                    } else {
                        LoadResult.Error(Exception("Please try again later"))
                    }
                }
            }
        } catch (e: Exception) {
            // Any exception thrown while fetching or mapping fails the whole page, not just one
            // product.
            callback.setLoadingVisible(true)
            e.printStackTrace()
            return LoadResult.Error(e)
        }
    }

    companion object {
        /** Reads a flag that may arrive as a Boolean, a String or a Number; anything else counts as true. */
        @JvmStatic
        fun toBooleanValue(value: Any?): Boolean {
            // Examples: "TRUE" and "1" give true, "yes" gives false, 1.9 truncates to 1 and gives
            // true, and 2 gives false.
            return when (value) {
                is Boolean -> value
                is String -> value.equals("true", ignoreCase = true) || value == "1"
                is Number -> value.toInt() == 1
                else -> true
            }
        }
    }
}
