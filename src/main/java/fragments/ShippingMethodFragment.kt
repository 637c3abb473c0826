/*
 * The shipping method screen: a shimmer while the methods load, then their list
 * (CallbackDispatcher 26); the methods of the last answer are kept in shippingMethods.
 */
package fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.galbevio.android.databinding.FragmentShippingMethodBinding
import app.galbevio.android.network.models.shipping.ShippingMethodResponse

class ShippingMethodFragment : Fragment() {
    private var shippingBinding: FragmentShippingMethodBinding? = null
    val shippingMethods = ArrayList<ShippingMethodResponse>()

    fun getBinding(): FragmentShippingMethodBinding = shippingBinding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentShippingMethodBinding.inflate(inflater, container, false).also { shippingBinding = it }.root

    override fun onDestroyView() {
        super.onDestroyView()
        shippingBinding = null
    }
}
