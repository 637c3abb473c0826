/*
 * JSON models of the cart responses, as Gson reads them (snake_case names are the
 * JSON keys). A key missing from the JSON keeps the field default (null unless another is given).
 */
package app.galbevio.android.network.models.cart

import app.galbevio.android.network.models.asyncDashboard.Attribute
import app.galbevio.android.network.models.asyncDashboard.Value

data class CartProductItem(
    var id: Long? = null,
    var parentId: Long? = null,
    var name: String? = null,
    var oldPrice: String? = null,
    var price: String? = null,
    var quantity: String = "0",
    var imageUrl: String? = null,
    var variationId: String? = null,
    var points: Double? = null,
    var stockStatus: String? = null,
    var onSale: Boolean? = null,
    var value: Value? = null,
    var originalProduct: Value? = null,
    var attributes: String? = null,
    var selectedAttributes: ArrayList<Attribute>? = null,
)

class CouponModelElement {
    var amount: String? = null
    var code: String? = null
}

data class CouponsAppliedProduct(
    var appliedCoupons: ArrayList<CouponProperties>? = null,
) {
    data class CouponProperties(
        val code: String? = null,
    )
}

/**
 * The cart sent to the cart check: its lines {product_id, variation_id, quantity}, coupons {code}
 * and the rewards points redeemed on it.
 */
data class VerifyCartItems(
    val line_items: List<Map<String, Any?>> = emptyList(),
    val coupon_lines: List<Map<String, String?>> = emptyList(),
    val points: Int = 0,
)

/** The cart check's answer: each line and coupon with whether it holds, and the cart's totals. */
data class VerifiedCart(
    val line_items: List<Line>? = null,
    val coupon_lines: List<Line>? = null,
    val subtotal: String? = null,
    val discount_total: String? = null,
    val total: String? = null,
    val valid: Boolean? = null,
) {
    data class Line(
        val code: String? = null,
        val name: String? = null,
        val quantity: Int? = null,
        val subtotal: String? = null,
        val discount: String? = null,
        val valid: Boolean? = null,
        val message: String? = null,
    )
}
