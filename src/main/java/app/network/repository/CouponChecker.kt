/*
 * Checks a coupon code through apiService, adding parameters built with no token argument.
 */
package app.network.repository

/**
 * Coupon validation via [PriceRepository].
 */
class CouponChecker(private val couponRepository: PriceRepository, private val url: String) {
    suspend fun check(): Any =
        couponRepository.apiService.checkCoupon(url, couponRepository.buildParams())
}
