/*
 * The cart screen: the stored cart's lines with their quantities (+ and - change a line, 0 or
 * Remove drops it), the coupons applied to the cart, whether the store takes coupons (the
 * woocommerce_enable_coupons setting), and the totals the server's cart check computes from the
 * posted cart. CallbackDispatcher 17 shows the applied coupons and the coupon discount on it.
 * Where the ams_enable_points_and_rewards setting is on, a logged-in user sees their points
 * (LoadRewardsPointsJob) and can redeem them (FetchRewardsDiscountJob); the cart check and the
 * order then take the redeemed points off the total.
 * Proceed opens the checkout form, or the login screen first when logged out.
 */
package fragments

import adapters.AppliedCouponsAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.common.ApiHelper
import app.config.NetworkUtils
import app.galbevio.android.R
import app.galbevio.android.dao.CallbackDispatcher
import app.galbevio.android.databinding.FragmentCartBinding
import app.galbevio.android.network.ApiData
import app.galbevio.android.network.ApiInterface
import app.galbevio.android.network.RemoteDataSource
import app.galbevio.android.network.Resource
import app.galbevio.android.network.models.cart.CartProductItem
import app.galbevio.android.network.models.cart.CouponsAppliedProduct
import app.galbevio.android.network.models.cart.VerifiedCart
import app.galbevio.android.network.models.cart.VerifyCartItems
import app.galbevio.android.network.models.defaultData.DefaultData
import app.galbevio.android.ui.activities.HomeActivity
import app.galbevio.android.network.models.rewards.EffectiveRewardsDiscount
import app.galbevio.android.network.models.rewards.EffectiveRewardsDiscountModel
import app.galbevio.android.network.models.rewards.RewardsPoints
import app.network.repository.RewardsRepository
import app.search.FetchRewardsDiscountJob
import app.search.LoadRewardsPointsJob
import app.search.OrderViewModel
import app.search.RewardsViewModel
import com.appmysite.baselibrary.utils.AMSViewUtils
import com.google.gson.Gson
import kotlinx.coroutines.launch
import productdetails.CheckoutFieldEditorFragment
import productdetails.openLoginThen
import java.math.BigDecimal

class CartFragment : Fragment() {
    private var cartBinding: FragmentCartBinding? = null
    private val coupons = CouponsAppliedProduct(ArrayList())
    var isCouponEnabled = false
    var isCouponApplied = false
    var appliedAdapter: AppliedCouponsAdapter? = null
    lateinit var defaultData: DefaultData
    var isRewardsEnabled = false
    private var rewardPoints = 0

    /** The server's last check of the cart; null until it answers. */
    var verifiedCart: VerifiedCart? = null
        private set

    fun getBinding(): FragmentCartBinding = cartBinding!!

    fun couponData(): CouponsAppliedProduct = coupons

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        defaultData = ApiData.getInstance().getDefaultData(requireContext())
        val settings = ApiData.getInstance().getSettingsData(requireContext())
        isCouponEnabled = settings?.any { it.id == "woocommerce_enable_coupons" && it.value == "yes" } == true
        isRewardsEnabled = settings?.any { it.id == "ams_enable_points_and_rewards" && it.value == "yes" } == true
        return FragmentCartBinding.inflate(inflater, container, false).also { cartBinding = it }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = getBinding()
        binding.cvApplyCoupon.visibility = if (isCouponEnabled) View.VISIBLE else View.GONE
        binding.btnApplyCoupon.setOnClickListener { applyCoupon(binding.etCouponCode.text.toString()) }
        binding.btnProceed.setOnClickListener { proceed() }
        showLines()
        updateCartTotals()
        checkCart(null)
        loadRewards()
    }

    private val rewardsViewModel by lazy {
        val factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                RewardsViewModel(RewardsRepository(RemoteDataSource().buildApi(ApiInterface::class.java))) as T
        }
        ViewModelProvider(this, factory)[RewardsViewModel::class.java]
    }

    /** [url] for the logged-in user's id, or null when rewards are off or nobody is logged in. */
    private fun rewardsUrl(url: String?): String? {
        val userId = ApiData.getInstance().getLoginData(requireContext())?.user_id
        if (!isRewardsEnabled || !NetworkUtils.isLoggedIn(requireContext()) || userId == null || url == null) return null
        return "$url?user_id=$userId"
    }

    /** Shows the user's points and what they are worth, with Redeem, once the server answers. */
    private fun loadRewards() {
        val url = rewardsUrl(defaultData.api_version_info?.api_ams_wc_get_rewards_points?.apiUrl) ?: return
        rewardsViewModel.rewardsData.observe(viewLifecycleOwner) { result ->
            val rewards = (result as? Resource.Success<*>)?.let { Gson().run { fromJson(toJsonTree(it.value), RewardsPoints::class.java) } }
            if (rewards == null || rewards.points <= 0 || rewardPoints > 0) return@observe
            getBinding().tvRewardsPoints.text = getString(R.string.rewards_points, rewards.points, price(rewards.points_value ?: "0"))
            getBinding().btnRedeemPoints.setOnClickListener { redeemPoints(rewards.points) }
            getBinding().llRewards.visibility = View.VISIBLE
        }
        rewardsViewModel.discountData.observe(viewLifecycleOwner) { result ->
            val discount = (result as? Resource.Success<*>)?.let { Gson().run { fromJson(toJsonTree(it.value), EffectiveRewardsDiscount::class.java) } }
                ?: return@observe
            rewardPoints = discount.points
            getBinding().tvRewardsPoints.text = getString(R.string.rewards_redeemed, discount.points, price(discount.discount ?: "0"))
            getBinding().btnRedeemPoints.visibility = View.GONE
            checkCart(null)
        }
        viewLifecycleOwner.lifecycleScope.launch { LoadRewardsPointsJob(rewardsViewModel, url).run() }
    }

    /** Asks the server how many of the user's [points] the cart's subtotal takes, and redeems those. */
    private fun redeemPoints(points: Int) {
        val url = rewardsUrl(defaultData.api_version_info?.api_ams_wc_post_rewards_discount?.apiUrl) ?: return
        val model = EffectiveRewardsDiscountModel(points, verifiedCart?.subtotal)
        viewLifecycleOwner.lifecycleScope.launch { FetchRewardsDiscountJob(rewardsViewModel, url, model).run() }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden && cartBinding != null) {
            showLines()
            checkCart(null)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        cartBinding = null
    }

    /** An empty code is refused here and sends nothing; any other is checked with the cart. */
    fun applyCoupon(code: String) {
        val binding = getBinding()
        if (code.isBlank()) {
            binding.tvCouponError.text = getString(R.string.coupon_code_empty)
            binding.tvCouponError.visibility = View.VISIBLE
            return
        }
        binding.tvCouponError.visibility = View.GONE
        checkCart(code.trim())
    }

    /** Proceed: the checkout form when logged in, else the login screen first and the form after it. */
    private fun proceed() {
        val home = activity as? HomeActivity ?: return
        if (ApiData.getInstance().getCartProducts(requireContext()).isEmpty()) return
        if (NetworkUtils.isLoggedIn(requireContext())) home.addFragment(CheckoutFieldEditorFragment(), addtoback = true) else openLoginThen { proceed() }
    }

    /**
     * One row a line: its name and the server's line subtotal (a line the server refuses: its
     * message, as a refused coupon's), then -, the quantity, + and Remove.
     */
    private fun showLines() {
        val context = requireContext()
        val container = getBinding().llCartItems
        container.removeAllViews()
        val lines = ApiData.getInstance().getCartProducts(context)
        getBinding().tvCartEmpty.visibility = if (lines.isEmpty()) View.VISIBLE else View.GONE
        getBinding().btnProceed.visibility = if (lines.isEmpty()) View.GONE else View.VISIBLE
        lines.forEachIndexed { index, item ->
            val row = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }
            val line = verifiedCart?.line_items?.getOrNull(index)
            row.addView(TextView(context).apply {
                text = when {
                    line?.valid == false -> "${item.name}  ${line.message}".also { setTextColor(context.getColor(android.R.color.holo_red_dark)) }
                    line?.subtotal == null -> item.name
                    else -> "${item.name}  ${price(line.subtotal)}"
                }
            }, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            val quantity = item.quantity.toIntOrNull() ?: 0
            row.addView(button(MINUS) { changeQuantity(index, item, quantity - 1) })
            row.addView(TextView(context).apply { text = item.quantity })
            row.addView(button(PLUS) { changeQuantity(index, item, quantity + 1) })
            row.addView(button(getString(R.string.remove_from_cart)) { changeQuantity(index, item, 0) })
            container.addView(row)
        }
    }

    private fun button(label: String, onClick: () -> Unit) = TextView(requireContext()).apply {
        text = label
        setPadding(24, 8, 24, 8)
        setOnClickListener { onClick() }
    }

    /** Stores the line's new quantity (0 drops it), keeps the badge in step and checks the cart again. */
    private fun changeQuantity(index: Int, item: CartProductItem, quantity: Int) {
        val context = requireContext()
        if (quantity <= 0) {
            ApiData.getInstance().removeCartProduct(context, index)
        } else {
            ApiData.getInstance().setCartQuantityWithId(context, item.variationId?.toLongOrNull() ?: item.id, quantity.toString())
        }
        (activity as? HomeActivity)?.let { it.refreshCartBadge(); it.updateCartCount() }
        verifiedCart = null
        showLines()
        updateCartTotals()
        checkCart(null)
    }

    /**
     * Posts the cart, its applied coupons and [newCoupon] to the server's cart check. A new coupon
     * the server refuses shows the server's message and is not applied; one it takes is added.
     */
    fun checkCart(newCoupon: String?) {
        val context = requireContext()
        val url = defaultData.api_version_info?.api_ams_wc_post_verify_cart?.apiUrl ?: return
        val lines = ApiData.getInstance().getCartProducts(context).map {
            mapOf("product_id" to it.id, "variation_id" to (it.variationId?.toLongOrNull() ?: 0), "quantity" to (it.quantity.toIntOrNull() ?: 0))
        }
        val codes = coupons.appliedCoupons.orEmpty().map { it.code } + listOfNotNull(newCoupon)
        val body = VerifyCartItems(lines, codes.map { mapOf("code" to it) }, rewardPoints)
        val helper = ApiHelper()
        val api = RemoteDataSource().buildApi(ApiInterface::class.java)
        viewLifecycleOwner.lifecycleScope.launch {
            val result = helper.runInBackground { api.verifyCartItems(body, url, helper.requestHeaders()) }
            if (cartBinding == null) return@launch
            if (result !is Resource.Success) {
                getBinding().tvCouponError.text = (result as Resource.Failure).errorBody?.message ?: getString(R.string.something_went_wrong)
                getBinding().tvCouponError.visibility = View.VISIBLE
                return@launch
            }
            val cart = Gson().run { fromJson(toJsonTree(result.value), VerifiedCart::class.java) }
            val refused = cart.coupon_lines?.firstOrNull { it.valid != true && it.code.equals(newCoupon, true) }
            if (refused != null) {
                getBinding().tvCouponError.text = refused.message
                getBinding().tvCouponError.visibility = View.VISIBLE
                checkCart(null)
                return@launch
            }
            if (newCoupon != null) {
                coupons.appliedCoupons?.add(CouponsAppliedProduct.CouponProperties(newCoupon))
                getBinding().etCouponCode.setText("")
            }
            verifiedCart = cart
            ViewModelProvider(requireActivity())[OrderViewModel::class.java].let { order ->
                order.couponCodes = coupons.appliedCoupons.orEmpty().mapNotNull { it.code }
                order.rewardPoints = rewardPoints
            }
            showLines()
            isCouponApplied = coupons.appliedCoupons?.isNotEmpty() == true
            CallbackDispatcher(17, this@CartFragment, ApiData.getInstance().getSettingsData(context))
                .invoke(cart.discount_total?.toFloatOrNull() ?: 0f)
            updateCartTotals()
        }
    }

    private fun price(amount: String) = NetworkUtils.formatPrice(
        amount, ApiData.getInstance().getSettingsData(requireContext()), AMSViewUtils.asHtmlString2(defaultData.currency_symbol)
    )

    /**
     * Shows the subtotal and the total: the server's when it has checked the cart, else each
     * line's product price times its quantity.
     */
    fun updateCartTotals() {
        val context = requireContext()
        val subtotal = verifiedCart?.subtotal ?: ApiData.getInstance().getCartProducts(context).fold(BigDecimal.ZERO) { sum, item ->
            val price = item.originalProduct?.price?.toBigDecimalOrNull() ?: BigDecimal.ZERO
            sum + price * (item.quantity.toBigDecimalOrNull() ?: BigDecimal.ONE)
        }.toPlainString()
        getBinding().tvSubtotal.text = getString(R.string.cart_subtotal, price(subtotal))
        getBinding().tvTotal.text = getString(R.string.cart_total, price(verifiedCart?.total ?: subtotal))
    }

    companion object {
        const val PLUS = "  +  "
        const val MINUS = "  \u2212  "
    }
}
