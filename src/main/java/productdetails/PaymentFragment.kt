/*
 * The payment methods screen a failed order opens (is_iap false): why the order was not placed
 * (the answer kept in OrderViewModel) and the payment methods the store offers, from the server.
 * Back returns to the order review to choose again.
 */
package productdetails

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import app.galbevio.android.R
import app.galbevio.android.network.ApiData
import app.galbevio.android.network.ApiInterface
import app.galbevio.android.network.RemoteDataSource
import app.galbevio.android.network.Resource
import app.network.repository.PaymentMethodsRequest
import app.network.repository.ShopRepository
import app.search.OrderViewModel
import kotlinx.coroutines.launch

/** The screen CheckoutHandler opens for a failed order paid in app: the same payment methods screen. */
typealias IapFragment = PaymentFragment

class PaymentFragment : Fragment() {

    private val orderViewModel: OrderViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(32, 32, 32, 32)
            addView(TextView(context).apply {
                text = getString(R.string.order_not_placed, orderViewModel.orderResponse.value?.status ?: getString(R.string.something_went_wrong))
            })
            addView(TextView(context).apply { text = getString(R.string.payment_method) })
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val url = ApiData.getInstance().getDefaultData(requireContext()).api_version_info?.api_ams_wc_get_payment_methods?.apiUrl ?: return
        val repository = ShopRepository(RemoteDataSource().buildApi(ApiInterface::class.java))
        viewLifecycleOwner.lifecycleScope.launch {
            val result = repository.runInBackground { PaymentMethodsRequest(repository, url)() }
            @Suppress("UNCHECKED_CAST")
            val methods = (result as? Resource.Success<*>)?.value as? List<Map<String, Any?>> ?: return@launch
            methods.forEach { (view as LinearLayout).addView(TextView(requireContext()).apply { text = "${it["title"]}: ${it["description"]}" }) }
        }
    }
}
