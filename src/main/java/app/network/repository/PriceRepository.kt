/*
 * The repository of the coupon check: ApiServiceRepository, under the name CouponChecker uses.
 */
package app.network.repository

typealias PriceRepository = ApiServiceRepository
