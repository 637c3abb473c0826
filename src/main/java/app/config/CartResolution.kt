/*
 * Models one resolved cart line: the parent product, the product actually priced and pictured (a
 * variation or the parent itself), the parent id, an optional variation id and the chosen
 * attributes. indexOfCartItem looks for a matching line in an existing cart list, and toCartItem
 * builds a new CartProductItem from the same data using the default and settings data from
 * ApiData.
 */
package app.config

import android.content.Context
import app.galbevio.android.network.ApiData
import app.galbevio.android.network.models.asyncDashboard.Value
import app.galbevio.android.network.models.cart.CartProductItem
import com.appmysite.baselibrary.utils.AMSViewUtils
import pricing.PriceDetails

/**
 * Resolved cart line for the selected parent product and optional variation.
 */
data class CartResolution(
    val parentProduct: Value,
    val cartProduct: Value,
    val parentProductId: Long,
    val variationId: Long?,
    val selectedAttributes: ArrayList<AMSAttributesItem>
) {
    /**
     * Returns -1 when nothing matches. With no variation, an entry matches only if its id equals
     * parentProductId and its variationId is null or empty. With a variation, only the parsed
     * variationId is compared, so "42" matches 42 and a non-numeric string never matches.
     */
    fun indexOfCartItem(cartProducts: ArrayList<CartProductItem>): Int {
        return if (variationId == null) {
            cartProducts.indexOfFirst { it.id == parentProductId && it.variationId.isNullOrEmpty() }
        } else {
            cartProducts.indexOfFirst {
                it.variationId?.toLongOrNull() == variationId
            }
        }
    }

    fun toCartItem(context: Context, quantity: Int): CartProductItem {
        val data = ApiData.getInstance().getDefaultData(context)
        val settings = ApiData.getInstance().getSettingsData(context)
        val currency = AMSViewUtils.asHtmlString2(data.currency_symbol)
        // Prices come from cartProduct rather than parentProduct, so a chosen variation's price is
        // used.
        val priceBreakdown: PriceDetails = NetworkUtils.getPriceDetails(cartProduct, data)
        // The list is copied so that later changes to selectedAttributes leave the built item's
        // list and attribute text unchanged.
        val selectedAttrsSnapshot = ArrayList(selectedAttributes)
        return CartProductItem().apply {
            id = parentProductId
            parentId = parentProductId
            name = parentProduct.name ?: ""
            oldPrice = NetworkUtils.formatPrice(priceBreakdown.oldPrice as String, settings, currency)
            price = NetworkUtils.formatPrice(priceBreakdown.price as String, settings, currency)
            this.quantity = quantity.toString()
            // Uses the first image of cartProduct, falls back to the parent's first image when
            // that is empty, and ends up as "" if neither has one.
            imageUrl = cartProduct.images?.firstOrNull()?.medium.orEmpty().ifEmpty {
                parentProduct.images?.firstOrNull()?.medium.orEmpty()
            }
            // For example, Color/Red and Size/M give "Color - Red, Size - M".
            attributes = selectedAttrsSnapshot.joinToString(", ") {
                "${it.name.orEmpty()} - ${it.option.orEmpty()}"
            }
            // With no variation this stores "", which indexOfCartItem treats the same as having no
            // variation.
            variationId = this@CartResolution.variationId?.toString().orEmpty()
            selectedAttributes = selectedAttrsSnapshot
            points = 0.0
            stockStatus = cartProduct.stock_status
            onSale = cartProduct.on_sale
            value = cartProduct
            originalProduct = parentProduct
        }
    }

    override fun toString(): String =
        "Resolution(parentProduct=$parentProduct, cartProduct=$cartProduct, parentProductId=$parentProductId, variationId=$variationId, selectedAttributes=$selectedAttributes)"
}
