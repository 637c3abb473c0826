/*
 * An action of the cart screen on one applied coupon; kind 1 (the applied coupons list's remove
 * button) takes the coupon off the cart's applied coupons and has the server check the cart again.
 */
package fragments

import app.galbevio.android.network.models.cart.CouponsAppliedProduct

class CartFragmentAction(
    private val fragment: CartFragment,
    val kind: Int
) : (CouponsAppliedProduct.CouponProperties) -> Unit {
    override fun invoke(coupon: CouponsAppliedProduct.CouponProperties) {
        fragment.couponData().appliedCoupons?.remove(coupon)
        fragment.isCouponApplied = fragment.couponData().appliedCoupons?.isNotEmpty() == true
        fragment.appliedAdapter?.notifyDataSetChanged()
        fragment.checkCart(null)
    }
}
