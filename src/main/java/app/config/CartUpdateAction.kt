/*
 * Packages one cart quantity change as a no-argument function object, so it can be stored and
 * invoked later. The action code chooses how target and source are cast and used. Action 0 writes
 * the quantity into a Compose state and passes it to a callback. Action 1 forwards the call and
 * returns its result. Action 2 asks a ComposeScreenHost to update a product. Any other code edits
 * the stored cart through ApiData for a ComposeBlockHost and then refreshes that host's cart view
 * model. Each branch casts its arguments unchecked, so a mismatched target or source throws
 * ClassCastException when invoked.
 */
package app.config

import androidx.compose.runtime.MutableState

import app.galbevio.android.network.ApiData
import app.galbevio.android.network.models.asyncDashboard.Value
import app.galbevio.android.network.models.cart.CartProductItem

import com.appmysite.baselibrary.utils.AMSViewUtils

import productdetails.ComposeBlockHost
import productdetails.ComposeScreenHost

class CartUpdateAction(
    private val quantity: Int,
    private val target: Any?,
    private val action: Int,
    private val source: Any?,
) : () -> Any? {
    /**
     * Shorthand for action 0, which has typed arguments for the state-and-callback case.
     */
    constructor(quantity: Int, target: (Int) -> Unit, source: MutableState<Int>) :
        this(quantity, target, 0, source)


    override fun invoke(): Any? {
        when (action) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val state = source as MutableState<Int>
                // The state is written before the callback runs, so the callback already sees the
                // new value.
                state.value = quantity
                @Suppress("UNCHECKED_CAST")
                val callback = target as (Int) -> Unit
                callback(quantity)
            }
            1 -> {
                // This is the only branch whose result is returned; every other branch returns
                // Unit.
                val receiver = target as (Int, String) -> Any?
                return receiver(quantity, source as String)
            }
            2 -> {
                val product = source as Value
                val host = target as ComposeScreenHost
                host.updateQuantity(product, quantity)
            }
            else -> {
                val product = source as Value
                val host = target as ComposeBlockHost
                val defaultData = ApiData.getInstance().getDefaultData(host.requireContext())

                // Variable products take the variation path only when
                // VariationResolver.isRejectedStatus accepts the default data's service value; the
                // product type is compared case-insensitively.
                if (VariationResolver.isRejectedStatus(defaultData.service) &&
                    product.type.equals("variable", ignoreCase = true)
                ) {
                    val resolution = VariationResolver.resolveVariation(product)
                    // When no variation resolves, the cart is left untouched and not refreshed.
                    if (resolution != null) {
                        val currentCart = ApiData.getInstance().getCartProducts(host.requireContext())

                        val existingIndex = resolution.indexOfCartItem(currentCart)

                        // A quantity of zero or less removes an existing line, a positive one
                        // updates it keyed by variation id or else parent id, and a positive
                        // quantity with no line adds one; zero or less with no line changes
                        // nothing, but the refresh below still runs.
                        when {
                            quantity <= 0 && existingIndex >= 0 ->
                                ApiData.getInstance().removeCartProduct(host.requireContext(), existingIndex)

                            quantity > 0 && existingIndex >= 0 ->
                                ApiData.getInstance().setCartQuantity(
                                    host.requireContext(),
                                    resolution.variationId ?: resolution.parentProductId,
                                    "$quantity",
                                    resolution.cartProduct
                                )

                            quantity > 0 ->
                                ApiData.getInstance().addCartProduct(
                                    host.requireContext(),
                                    resolution.toCartItem(host.requireContext(), quantity)
                                )
                        }
                        host.cartViewModel().refreshCart(host.requireContext())
                        host.cartViewModel().notifyCartChanged()
                    }
                }
                else {
                    val cartProducts = ApiData.getInstance().getCartProducts(target.requireContext())
                    // Lines are matched by product id, and indexOfFirst gives -1 when none
                    // matches; a zero quantity then leaves the cart as it is.
                    val cartIndex = cartProducts.indexOfFirst { productItem -> productItem.value?.id == product.id }
                    if (quantity == 0) { if (cartIndex >= 0) target.requireContext().let { ApiData.getInstance().removeCartProduct(it, cartIndex) } }
                    else if (cartIndex >= 0) target.requireContext().let { ApiData.getInstance().setCartQuantityWithId(it, product.id, "$quantity") }
                    else {
                        val cartItem = CartProductItem()
                        val defaultData = ApiData.getInstance().getDefaultData(target.requireContext())
                        val settingsData = ApiData.getInstance().getSettingsData(target.requireContext())
                        // The pair's first element becomes the old price and its second the
                        // current price, both formatted with the settings data and the
                        // HTML-decoded currency symbol.
                        val prices = NetworkUtils.resolvePrices(product, defaultData)
                        cartItem.name = "${product.name}"
                        // The !! throws NullPointerException when no settings data is stored.
                        cartItem.oldPrice  = NetworkUtils.formatPrice(prices.first, settingsData!!, AMSViewUtils.asHtmlString2(defaultData.currency_symbol))
                        cartItem.price = NetworkUtils.formatPrice(prices.second, settingsData, AMSViewUtils.asHtmlString2(defaultData.currency_symbol))
                        cartItem.quantity = "$quantity"
                        // Uses the medium size of the first image, or an empty string when the
                        // product has no images.
                        cartItem.imageUrl = if (product.images.isNullOrEmpty()) "" else product.images?.get(0)?.medium ?: ""
                        cartItem.id = product.id
                        cartItem.variationId = ""
                        cartItem.points = 0.0
                        cartItem.stockStatus = product.stock_status
                        cartItem.value = product
                        cartItem.onSale = product.on_sale
                        cartItem.originalProduct = product
                        target.requireContext().let { ApiData.getInstance().addCartProduct(it, cartItem) }
                    }
                    // Refreshing and then notifying lets observers of the cart view model see the
                    // stored change.
                    target.cartViewModel().refreshCart(target.requireContext()); target.cartViewModel().notifyCartChanged()
                }


            }
        }
        return Unit
    }
}
