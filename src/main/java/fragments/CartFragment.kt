/*
 * The cart screen, as far as its coupon part goes: the coupons applied to the cart, whether the
 * store takes coupons (the woocommerce_enable_coupons setting), and the subtotal of the stored
 * cart. CallbackDispatcher 17 shows the applied coupons and the coupon discount on it.
 */
package fragments

import adapters.AppliedCouponsAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.config.NetworkUtils
import app.galbevio.android.databinding.FragmentCartBinding
import app.galbevio.android.network.ApiData
import app.galbevio.android.network.models.cart.CouponsAppliedProduct
import app.galbevio.android.network.models.defaultData.DefaultData
import com.appmysite.baselibrary.utils.AMSViewUtils
import java.math.BigDecimal

class CartFragment : Fragment() {
    private var cartBinding: FragmentCartBinding? = null
    private val coupons = CouponsAppliedProduct(ArrayList())
    var isCouponEnabled = false
    var isCouponApplied = false
    var appliedAdapter: AppliedCouponsAdapter? = null
    lateinit var defaultData: DefaultData

    fun getBinding(): FragmentCartBinding = cartBinding!!

    fun couponData(): CouponsAppliedProduct = coupons

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        defaultData = ApiData.getInstance().getDefaultData(requireContext())
        isCouponEnabled = ApiData.getInstance().getSettingsData(requireContext())
            ?.any { it.id == "woocommerce_enable_coupons" && it.value == "yes" } == true
        return FragmentCartBinding.inflate(inflater, container, false).also { cartBinding = it }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        updateCartTotals()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        cartBinding = null
    }

    /**
     * Shows the subtotal of the stored cart: each line's product price times its quantity, in the
     * store's price format.
     */
    fun updateCartTotals() {
        val context = requireContext()
        val subtotal = ApiData.getInstance().getCartProducts(context).fold(BigDecimal.ZERO) { sum, item ->
            val price = item.originalProduct?.price?.toBigDecimalOrNull() ?: BigDecimal.ZERO
            sum + price * (item.quantity?.toBigDecimalOrNull() ?: BigDecimal.ONE)
        }
        getBinding().tvSubtotal.text = NetworkUtils.formatPrice(
            subtotal.toPlainString(),
            ApiData.getInstance().getSettingsData(context),
            AMSViewUtils.asHtmlString2(defaultData.currency_symbol)
        )
    }
}
