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

class CouponModelElement

data class CouponsAppliedProduct(
    var appliedCoupons: ArrayList<CouponProperties>? = null,
) {
    data class CouponProperties(
        val code: String? = null,
    )
}

class VerifyCartItems
