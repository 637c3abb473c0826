/*
 * The order being placed, shared by the checkout screens of one activity: the coupon codes the
 * cart applied, the rewards points it redeemed, and the answer to the last attempt to create the
 * order.
 */
package app.search

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.galbevio.android.network.models.order.CreateOrderResponse

class OrderViewModel : ViewModel() {
    var couponCodes: List<String> = emptyList()

    var rewardPoints = 0

    val orderResponse = MutableLiveData<CreateOrderResponse?>()
}
