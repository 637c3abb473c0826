/*
 * JSON models of the rewards responses, as Gson reads them (snake_case names are the
 * JSON keys). A key missing from the JSON keeps the field default (null unless another is given).
 */
package app.galbevio.android.network.models.rewards

/** The points a user asks to redeem on a cart's subtotal. */
data class EffectiveRewardsDiscountModel(val points: Int = 0, val subtotal: String? = null)

/** A user's points and what they are worth. */
data class RewardsPoints(val points: Int = 0, val points_value: String? = null)

/** The points that can be redeemed and the discount they give. */
data class EffectiveRewardsDiscount(val points: Int = 0, val discount: String? = null)
