/*
 * One order's screen: its details loaded from the server by order_id (and order_key): number,
 * status, lines, shipping address and total. Opened after a placed order (from_my_order), it also
 * shows the order's payment page, payment_url, in a web view.
 */
package productdetails

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.common.ApiHelper
import app.galbevio.android.R
import app.galbevio.android.network.ApiData
import app.galbevio.android.network.ApiInterface
import app.galbevio.android.network.RemoteDataSource
import app.galbevio.android.network.Resource
import app.galbevio.android.network.models.order.CreateOrderResponse
import app.galbevio.android.network.models.order.GetOrderDetails
import app.network.repository.OrderDetailsRequest
import app.network.repository.ShopRepository
import kotlinx.coroutines.launch

/**
 * Builds its view in code: a vertical layout whose first child is a TextView filled in later, plus
 * a web view when a payment page is given. onViewCreated reads the order-details endpoint from
 * ApiData and builds a GetOrderDetails from the arguments. It runs the request through
 * ApiHelper.runInBackground inside the view's lifecycle scope, so the work ends with the view.
 * Then it writes either the formatted order or an error message into that TextView, and on success
 * keeps the order in the order field for others to read.
 */
class MyOrdersFragment : Fragment() {

    /** The order as the server last answered it; null until then. */
    var order: CreateOrderResponse? = null
        private set

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(32, 32, 32, 32)
            addView(TextView(context))
            // An empty or missing payment_url adds no web view; otherwise a height of 0 with
            // weight 1 gives the web view all the height left below the text.
            arguments?.getString("payment_url")?.takeIf { it.isNotEmpty() }?.let { url ->
                addView(WebView(context).apply { loadUrl(url) }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no order-details URL configured, it returns before any request is sent and the text
        // stays blank.
        val url = ApiData.getInstance().getDefaultData(requireContext()).api_version_info?.api_ams_wc_post_order_details?.apiUrl ?: return
        // toLongOrNull turns a missing or non-numeric order_id into null instead of throwing:
        // "123" gives 123, "abc" gives null.
        val details = GetOrderDetails(arguments?.getString("order_id")?.toLongOrNull(), arguments?.getString("order_key"))
        val request = OrderDetailsRequest(ShopRepository(RemoteDataSource().buildApi(ApiInterface::class.java)), url, details)
        viewLifecycleOwner.lifecycleScope.launch {
            val result = ApiHelper.runInBackground(request)
            // Child 0 is the TextView that onCreateView adds first; the web view, when present, is
            // child 1.
            val text = (view as LinearLayout).getChildAt(0) as TextView
            if (result is Resource.Success) {
                val order = result.value as CreateOrderResponse
                this@MyOrdersFragment.order = order
                // Each line item becomes one row, the order_line text with name and quantity
                // followed by " · " and its subtotal; an order without items gives an empty
                // string.
                val lines = order.line_items.orEmpty().joinToString("\n") { "${getString(R.string.order_line, it.name, it.quantity.toString())} · ${it.subtotal}" }
                text.text = getString(R.string.order_details, order.id.toString(), order.status, lines + "\n\n" +
                    getString(R.string.shipping_review, BillingFragment.addressText(order.shipping.orEmpty())), order.total)
            } else {
                // Every result that is not Success is read as a Failure, and it shows the generic
                // error string when the body has no message.
                text.text = (result as Resource.Failure).errorBody?.message ?: getString(R.string.something_went_wrong)
            }
        }
    }
}
