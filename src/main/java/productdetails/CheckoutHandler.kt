/*
 * Routes one three-argument callback by kind. Kind 0 reads a product id, name and count as
 * strings, treats owner as a ComposeScreenHost and asks it to load products with a
 * PurchaseFlowTask. Any other kind reads an order response plus success and in-app-purchase flags,
 * treats owner as a BillingFragment and opens the next screen. Arguments and owner are cast
 * without checks, so a mismatch with kind throws ClassCastException.
 */
package productdetails

import android.os.Bundle
import app.premium.access.PurchaseFlowTask
import app.galbevio.android.network.models.order.CreateOrderResponse
import common.BaseFragment

class CheckoutHandler(val owner: BaseFragment<*, *, *>, val kind: Int) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (kind) {
            0 -> {
                val productId = p1 as String
                val productName = p2 as String
                val count = p3 as String
                val c = owner as ComposeScreenHost
                // A non-numeric id yields null here; for example "12a" gives null, while "12"
                // gives 12L.
                c.loadProducts("product_cat", "product_cat", "product",
                    "taxonomy", productId.toLongOrNull(), PurchaseFlowTask(c, productName, productId, count))
                Unit
            }
            else -> {
                val response = p1 as CreateOrderResponse
                val success = p2 as Boolean
                val useIap = p3 as Boolean
                val billingFragment = owner as BillingFragment
                if (success) {
                    billingFragment.addFragment(MyOrdersFragment().apply {
                        arguments = Bundle().apply {
                            // The checkout URL is used when present; a null or "" value falls back
                            // to payment_url.
                            if (response.order_checkout_payment_url.isNullOrEmpty()) {
                                putString("payment_url", response.payment_url)
                            } else {
                                putString("payment_url", response.order_checkout_payment_url)
                            }
                            putString("order_id", response.id.toString())
                            putString("order_key", response.order_key)
                            putBoolean("from_my_order", true)
                        }
                    })
                } else {
                    billingFragment.orderViewModel.value.orderResponse.value = response
                    // apply binds only to PaymentFragment, so IapFragment is added without any
                    // arguments.
                    billingFragment.addFragment(if (useIap) IapFragment() else PaymentFragment().apply {
                        arguments = Bundle().apply {
                            putBoolean("is_iap", false)
                        }
                    })
                }

            }
        }
        return Unit
    }
}
