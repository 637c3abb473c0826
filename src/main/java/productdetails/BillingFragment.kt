/*
 * The order review and placement screen the shipping step (ShippingDetailsFragmentCompose)
 * continues to: the billing and shipping addresses and the shipping method it was given, the
 * cart's items and the totals (the server's cart check with the cart's coupons and points, plus the chosen
 * shipping cost), shown through the BillingDetails* lambdas, and the payment methods. Place order creates the order on the server, then opens
 * its payment page (MyOrdersFragment), or the payment methods screen (PaymentFragment) when it fails.
 */
package productdetails

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import app.galbevio.android.R
import app.galbevio.android.databinding.FragmentBillingBinding
import app.galbevio.android.network.ApiData
import app.galbevio.android.network.ApiInterface
import app.galbevio.android.network.Resource
import app.galbevio.android.network.models.cart.VerifiedCart
import app.galbevio.android.network.models.cart.VerifyCartItems
import app.galbevio.android.network.models.order.CreateOrderResponse
import app.galbevio.android.network.models.shipping.ShippingMethodResponse
import app.galbevio.android.network.response.ErrorBody
import app.galbevio.android.ui.activities.HomeActivity
import app.network.repository.CreateOrderRequest
import app.network.repository.PaymentMethodsRequest
import app.network.repository.ShippingRepository
import app.network.repository.ShopRepository
import app.search.OrderViewModel
import app.search.ShippingViewModel
import com.appmysite.baselibrary.utils.AMSViewUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import common.BaseFragment
import app.config.NetworkUtils
import kotlinx.coroutines.launch
import java.math.BigDecimal

/**
 * Reviews the checkout and places the order. onViewCreated reads the billing, shipping and
 * shipping-method JSON arguments, then uses one coroutine to verify the cart on the server with
 * the shared OrderViewModel's coupons and reward points. The same coroutine loads the payment
 * methods into radio buttons and fills the Compose state (items, summary, total) that DisplayUi
 * reads. placeOrder sends the addresses, cart lines, coupons, points, shipping line and checked
 * payment method. On success it empties the stored cart and resets the points; either way,
 * CheckoutHandler opens the next screen.
 */
class BillingFragment : BaseFragment<ShippingViewModel, FragmentBillingBinding, ShippingRepository>() {

    /**
     * Scoped to the activity, so coupons and reward points set on earlier checkout steps are read
     * here, and resetting the points after an order is seen by those screens too.
     */
    val orderViewModel: Lazy<OrderViewModel> = activityViewModels()

    private var billing: Map<String, String> = emptyMap()
    private var shipping: Map<String, String> = emptyMap()
    private var verifiedCart: VerifiedCart? = null
    private var shippingMethod: ShippingMethodResponse? = null
    /**
     * A snapshot state list, so item rows added after the cart check recompose in DisplayUi.
     */
    private val items = mutableStateListOf<VerifiedCart.Line>()
    /**
     * Passed as state objects straight into the Text lambdas, so when showTotals writes them only
     * those texts redraw.
     */
    private val summary = mutableStateOf("")
    private val total = mutableStateOf("")
    /**
     * Kept in the same order as the radio buttons in rgPaymentMethods; placeOrder relies on this
     * to map the checked index to a method id.
     */
    private var paymentMethods: List<Map<String, Any?>> = emptyList()

    override fun getViewModelClass(): Class<ShippingViewModel> = ShippingViewModel::class.java

    override fun createRepository(): ShippingRepository = ShippingRepository(remoteDataSource.buildApi(ApiInterface::class.java))

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentBillingBinding =
        FragmentBillingBinding.inflate(inflater, container, false)

    override fun provideApplication(): Application = requireActivity().application

    /**
     * Read from the stored default data on each access; if api_version_info is null, every ?.let
     * step that needs a URL skips its request.
     */
    private val urls get() = ApiData.getInstance().getDefaultData(requireContext()).api_version_info

    private fun lines() = lines(requireContext())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val type = object : TypeToken<Map<String, String>>() {}.type
        billing = Gson().fromJson<Map<String, String>>(arguments?.getString("billing"), type) ?: emptyMap()
        // Gson gives null for a missing argument, so a missing shipping address falls back to the
        // billing one.
        shipping = Gson().fromJson<Map<String, String>>(arguments?.getString("shipping"), type) ?: billing
        // This may stay null; the shipping cost then counts as 0 and no shipping line is sent with
        // the order.
        shippingMethod = Gson().fromJson(arguments?.getString("shipping_method"), ShippingMethodResponse::class.java)
        binding.reviewComposeView.setContent { DisplayUi() }
        binding.btnPlaceOrder.setOnClickListener { placeOrder() }
        val api = viewModel.repository.api
        val helper = viewModel.repository
        viewLifecycleOwner.lifecycleScope.launch {
            // The cart check runs first and the payment methods load after it, in the same
            // coroutine. The final showTotals shows nothing until verifiedCart is set.
            urls?.api_ams_wc_post_verify_cart?.apiUrl?.let { url ->
                val body = VerifyCartItems(lines(), orderViewModel.value.couponCodes.map { mapOf("code" to it) }, orderViewModel.value.rewardPoints)
                val result = helper.runInBackground { api.verifyCartItems(body, url, helper.requestHeaders()) }
                // The response is turned into a VerifiedCart through a Gson JSON tree. On failure
                // verifiedCart stays null, no item rows are added and the totals stay empty.
                if (result is Resource.Success) verifiedCart = Gson().run { fromJson(toJsonTree(result.value), VerifiedCart::class.java) }
                items.addAll(verifiedCart?.line_items.orEmpty())
            }
            urls?.api_ams_wc_get_payment_methods?.apiUrl?.let { url ->
                val result = helper.runInBackground { PaymentMethodsRequest(ShopRepository(api), url)() }
                @Suppress("UNCHECKED_CAST")
                paymentMethods = (result as? Resource.Success<*>)?.value as? List<Map<String, Any?>> ?: emptyList()
                choices(binding.rgPaymentMethods, paymentMethods.map { it["title"].toString() })
            }
            showTotals()
        }
    }

    /** One radio button a choice, the first checked. */
    private fun choices(group: RadioGroup, labels: List<String>) {
        group.removeAllViews()
        labels.forEach { label -> group.addView(RadioButton(requireContext()).apply { id = View.generateViewId(); text = label }) }
        // The first method is checked by default, so checkedIndex finds a choice whenever any
        // method exists.
        if (group.childCount > 0) group.check(group.getChildAt(0).id)
        // This returns early while the cart check has produced no VerifiedCart.
        showTotals()
    }

    /**
     * Returns null when no button is checked, for example when no payment methods loaded.
     */
    private fun checkedIndex(group: RadioGroup) = (0 until group.childCount).firstOrNull { (group.getChildAt(it) as RadioButton).isChecked }

    private fun selectedShipping() = shippingMethod

    private fun showTotals() {
        val cart = verifiedCart ?: return
        val shippingCost = selectedShipping()?.cost ?: "0"
        // Example: a subtotal of "50.00", a discount of "5" and a shipping cost of "4.99" show as
        // those three amounts in the summary, and the total line shows 49.99.
        summary.value = getString(R.string.order_review_summary, price(cart.subtotal), price(cart.discount_total), price(shippingCost))
        total.value = getString(R.string.cart_total, price(orderTotal(cart.subtotal, cart.discount_total, shippingCost)))
    }

    private fun price(amount: String?) = price(requireContext(), amount)

    /** The review: the addresses, the items (folded by their heading's arrow), the summary and the total. */
    @Composable
    fun DisplayUi() {
        val state = remember { BillingDetailsState() }
        // The item list starts expanded; tapping the heading row below toggles it.
        val expanded = remember { mutableStateOf(true) }
        Column {
            LambdaSlot(BillingDetailsHeaderText(state, remember { mutableStateOf(getString(R.string.billing_address)) }))
            LambdaSlot(BillingDetailsParagraphText(state, remember { mutableStateOf(addressText(billing)) }))
            LambdaSlot(BillingDetailsHeaderText(state, remember { mutableStateOf(getString(R.string.shipping_address)) }))
            LambdaSlot(BillingDetailsNoteText(state, remember { mutableStateOf(addressText(shipping)) }))
            Row(Modifier.clickable { expanded.value = !expanded.value }) {
                LambdaSlot(BillingDetailsHeaderText(state, remember { mutableStateOf(getString(R.string.order_items)) }))
                LambdaSlot(BillingDetailsArrowIcon(state))
            }
            if (expanded.value) items.forEach { line ->
                Row(Modifier.fillMaxWidth()) {
                    // The text state is keyed on the line, so a changed line rebuilds its text
                    // instead of keeping the old one.
                    LambdaSlot(BillingDetailsTitleText(state, remember(line) { mutableStateOf(getString(R.string.order_line, line.name, line.quantity.toString())) }))
                    Spacer(Modifier.weight(1f))
                    // A line that the cart check marks invalid shows its message in place of its
                    // subtotal.
                    LambdaSlot(BillingDetailsAmountText(state, remember(line) { mutableStateOf(if (line.valid == false) line.message.orEmpty() else price(line.subtotal)) }))
                }
            }
            LambdaSlot(BillingDetailsSummaryText(state, summary))
            LambdaSlot(BillingDetailsTotalText(state, total))
        }
    }

    /** Creates the order on the server with the addresses, the cart, its coupons and points and the chosen methods. */
    private fun placeOrder() {
        // Without a create-order URL the tap does nothing, and the button stays enabled.
        val url = urls?.api_ams_wc_post_create_order?.apiUrl ?: return
        val login = ApiData.getInstance().getLoginData(requireContext())
        // Sent as "<token_type> <access_token>" from the stored login, or as an empty string with
        // no login.
        val token = if (login == null) "" else "${login.token_type} ${login.access_token}"
        val method = selectedShipping()
        // shipping_lines has an entry only when a method was given. Its instance_id is the part of
        // the method id after the first colon, so "flat_rate:3" gives "3", and an id with no colon
        // is sent whole.
        val body = hashMapOf<String, Any>(
            "billing" to billing,
            "shipping" to shipping,
            "line_items" to lines(),
            "coupon_lines" to orderViewModel.value.couponCodes.map { mapOf("code" to it) },
            "points" to orderViewModel.value.rewardPoints,
            "shipping_lines" to listOfNotNull(method?.let { mapOf("method_id" to it.method_id, "instance_id" to it.id?.substringAfter(':')) }),
            "payment_method" to (checkedIndex(binding.rgPaymentMethods)?.let { paymentMethods[it]["id"] } ?: ""),
        )
        val helper = viewModel.repository
        // The button stays disabled while the request runs, so further taps cannot start a second
        // order in the meantime; it is re-enabled after any outcome.
        binding.btnPlaceOrder.isEnabled = false
        viewLifecycleOwner.lifecycleScope.launch {
            val result = helper.runInBackground { CreateOrderRequest(ShopRepository(helper.api), url, token, body)() }
            binding.btnPlaceOrder.isEnabled = true
            if (result is Resource.Success) {
                val context = requireContext()
                // Removes index 0 once for each product the cart held when the loop began, which
                // empties the stored cart one item at a time.
                repeat(ApiData.getInstance().getCartProducts(context).size) { ApiData.getInstance().removeCartProduct(context, 0) }
                orderViewModel.value.rewardPoints = 0
                (activity as? HomeActivity)?.let { it.refreshCartBadge(); it.updateCartCount() }
                openOrderResult(result.value, true)
            } else {
                // Any result other than success is treated as a Failure. The server's message, if
                // any, travels as the status of an otherwise empty CreateOrderResponse.
                val error: ErrorBody? = (result as Resource.Failure).errorBody
                openOrderResult(CreateOrderResponse(status = error?.message), false)
            }
        }
    }

    /** After an order its payment page, after a failure the payment methods screen (CheckoutHandler). */
    private fun openOrderResult(response: CreateOrderResponse, success: Boolean) {
        // The success flag passed to CheckoutHandler (code 1) decides which screen opens; the last
        // argument is always false from here.
        CheckoutHandler(this, 1).invoke(response, success, false)
    }

    companion object {
        /** The cart's lines as the server's cart check, shipping methods and orders take them. */
        fun lines(context: Context) = ApiData.getInstance().getCartProducts(context).map {
            // A missing or non-numeric variation id becomes 0, and so does an unparsable quantity.
            // Example: variationId null and quantity "2" give variation_id 0 and quantity 2.
            mapOf("product_id" to it.id, "variation_id" to (it.variationId?.toLongOrNull() ?: 0), "quantity" to (it.quantity.toIntOrNull() ?: 0))
        }

        /** An amount in the store's price format and currency. */
        fun price(context: Context, amount: String?) = NetworkUtils.formatPrice(amount ?: "0",
            ApiData.getInstance().getSettingsData(context),
            AMSViewUtils.asHtmlString2(ApiData.getInstance().getDefaultData(context).currency_symbol))

        /** The order's total: the subtotal less the coupon discount, plus the shipping cost. */
        fun orderTotal(subtotal: String?, discount: String?, shipping: String?): String {
            // Null, blank or non-numeric amounts count as zero.
            fun amount(text: String?) = text?.toBigDecimalOrNull() ?: BigDecimal.ZERO
            // Example: "50.00" minus "5" plus "4.99" gives 49.99. Missing inputs give 0.00, and
            // the result is always written with two decimals.
            return (amount(subtotal) - amount(discount) + amount(shipping)).setScale(2).toPlainString()
        }

        /** An address as lines: name, company, street, city with state and postcode, country, email, phone. */
        fun addressText(address: Map<String, String?>): String = listOf(
            listOfNotNull(address["first_name"], address["last_name"]).joinToString(" "),
            address["company"], address["address_1"], address["address_2"],
            listOfNotNull(address["city"], address["state"], address["postcode"]).filter { it.isNotBlank() }.joinToString(", "),
            address["country"], address["email"], address["phone"]
        ).filterNot { it.isNullOrBlank() }.joinToString("\n")
    }
}
