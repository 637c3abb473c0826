/*
 * The cart (job 16) as a user reaches it: two products added on the home screen, then the Cart
 * tab; quantities change the lines, totals and badge, coupons are checked by the server, a
 * logged-in user redeems rewards points, a line beyond the stock shows the server's message, and
 * Proceed asks a logged-out user to log in first, then opens the checkout.
 */
package app.galbevio.android

import android.app.Application
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.galbevio.android.network.ApiData
import app.galbevio.android.ui.activities.HomeActivity
import fragments.CartFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import productdetails.CheckoutFieldEditorFragment
import productdetails.HomeFragment
import productdetails.LoginFragment
import server.StubServer

/**
 * Each test runs between Screens.startWithSettings and StubServer.stop.
 */
@RunWith(RobolectricTestRunner::class)
class CartScreenTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun start() {
        Screens.startWithSettings(app)
    }

    @After
    fun stopServer() = StubServer.stop()

    /** Taps [button] in the nearest row around the text starting with [title]. */
    private fun tap(root: View, title: String, button: String) {
        // label searches depth first, checking the view itself before its children in order, and
        // returns the first TextView whose text starts with title, so "Desk Lamp" also matches a
        // line reading "Desk Lamp  $48.00".
        fun label(view: View): TextView? = (view as? TextView)?.takeIf { it.text.startsWith(title) }
            ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { label(g.getChildAt(it)) } }
        // The search climbs from the label's parent one ancestor at a time until a row has a
        // direct TextView child with the button text; a missing label fails at the !!, and running
        // out of ancestors fails at the cast.
        var row = label(root)!!.parent as ViewGroup
        // This match is by equality, not by prefix, so PLUS and MINUS must carry their padding
        // spaces.
        while ((0 until row.childCount).none { (row.getChildAt(it) as? TextView)?.text == button }) row = row.parent as ViewGroup
        (0 until row.childCount).map { row.getChildAt(it) }.first { (it as? TextView)?.text == button }.performClick()
    }

    /** Adds the two home products and opens the Cart tab. */
    private fun openCart(): Pair<HomeActivity, CartFragment> {
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val home = activity.currentFragment() as HomeFragment
        // Waiting for both the sections and a drawn "Desk Lamp" text makes sure the product rows
        // exist before tap looks for them.
        assertTrue(Screens.settle { home.viewModel.rawSections.isNotEmpty() && Screens.textView(activity.window.decorView, "Desk Lamp") != null })
        tap(activity.window.decorView, "Travel Backpack", PLUS)
        tap(activity.window.decorView, "Desk Lamp", PLUS)
        // Two different products give two cart entries, one each.
        assertTrue(Screens.settle { ApiData.getInstance().getCartProducts(app).size == 2 })
        // The badge reads "Cart (2)" here and "Cart (3)" after one more lamp, so it sums
        // quantities rather than counting lines.
        Screens.textView(activity.mBinding.amsBottomBar, "Cart (2)")!!.performClick()
        assertTrue(Screens.settle { activity.currentFragment() is CartFragment })
        val cart = activity.currentFragment() as CartFragment
        // Every test starts only once verifiedCart is set.
        assertTrue(Screens.settle { cart.verifiedCart != null })
        return activity to cart
    }

    private fun texts(cart: CartFragment) = Screens.texts(cart.requireView())

    @Test
    fun cartTabShowsTheLinesAndQuantitiesChangeTotalsAndBadge() {
        val (activity, cart) = openCart()
        // 89.00 + 48.00 = 137.00; with no coupon or points the total equals the subtotal. The
        // message argument prints every text if the check fails.
        assertTrue(texts(cart).toString(), texts(cart).containsAll(listOf("Travel Backpack  $89.00", "Desk Lamp  $48.00", "Subtotal: $137.00", "Total: $137.00")))
        tap(cart.requireView(), "Desk Lamp", PLUS)
        // A second lamp adds 48.00: 137.00 + 48.00 = 185.00.
        assertTrue(Screens.settle { texts(cart).contains("Total: $185.00") })
        assertTrue(Screens.texts(activity.mBinding.amsBottomBar).contains("Cart (3)"))
        tap(cart.requireView(), "Desk Lamp", MINUS)
        // Two minus taps take the lamp from 2 to 0, which drops its line altogether.
        tap(cart.requireView(), "Desk Lamp", MINUS)
        assertTrue(Screens.settle { texts(cart).contains("Total: $89.00") })
        assertTrue(texts(cart).none { it.startsWith("Desk Lamp") })
        tap(cart.requireView(), "Travel Backpack", "Remove")
        assertTrue(Screens.settle { texts(cart).contains("Your cart is empty.") })
        // Removing the last line empties the stored cart as well as the screen.
        assertEquals(0, ApiData.getInstance().getCartProducts(app).size)
        // contains needs an exact match, so the bar must read plain "Cart" once nothing is left.
        assertTrue(Screens.texts(activity.mBinding.amsBottomBar).contains("Cart"))
    }

    @Test
    fun couponsAreCheckedByTheServerAndRemovingOneRestoresTheTotal() {
        val (_, cart) = openCart()
        val binding = cart.getBinding()
        // Counting /cart/verify requests before the empty apply lets the next checks prove the
        // empty code was rejected without a server call.
        val checks = StubServer.requests().count { it.endsWith("/cart/verify") }
        binding.btnApplyCoupon.performClick()
        assertEquals("Please enter a coupon code.", binding.tvCouponError.text.toString())
        assertEquals(checks, StubServer.requests().count { it.endsWith("/cart/verify") })

        // An unknown code does reach the server, and tvCouponError shows it quoted.
        binding.etCouponCode.setText("nosuch")
        binding.btnApplyCoupon.performClick()
        assertTrue(Screens.settle { binding.tvCouponError.text.toString() == "Coupon \"nosuch\" does not exist!" })

        binding.etCouponCode.setText("save10")
        binding.btnApplyCoupon.performClick()
        // save10 takes a tenth off: 137.00 − 13.70 = 123.30.
        assertTrue(Screens.settle { texts(cart).contains("Total: $123.30") })
        assertEquals(listOf("save10"), cart.couponData().appliedCoupons!!.map { it.code })
        val removeCoupon = binding.rvAppliedCoupons.findViewHolderForAdapterPosition(0)!!.itemView
        // clickable returns the first view with a click listener, itself before its descendants,
        // so the row's remove control is found without its id.
        fun clickable(v: View): View? = if (v.hasOnClickListeners()) v else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { clickable(g.getChildAt(it)) } }
        clickable(removeCoupon)!!.performClick()
        assertTrue(Screens.settle { texts(cart).contains("Total: $137.00") })
    }

    @Test
    fun aLoggedInUserSeesTheirRewardsPointsAndRedeemsThem() {
        // Logging in before the activity is built makes the cart show the rewards block.
        Screens.logIn(app)
        val (_, cart) = openCart()
        // 250 points are worth 25.00, at 0.10 a point.
        assertTrue(Screens.settle { texts(cart).contains("You have 250 points (worth $25.00)") })
        cart.getBinding().btnRedeemPoints.performClick()
        // Redeeming all 250 points gives 137.00 − 25.00 = 112.00. The amount is written with the
        // minus sign U+2212.
        assertTrue(Screens.settle { texts(cart).containsAll(listOf("250 points redeemed: \u2212$25.00", "Total: $112.00")) })
    }

    @Test
    fun aLineBeyondTheStockShowsTheServersMessageAndIsLeftOutOfTheTotals() {
        val (_, cart) = openCart()
        // Six taps raise the lamp from 1 to 7. settle is called after each tap, but its result is
        // not asserted.
        repeat(6) { tap(cart.requireView(), "Desk Lamp", PLUS); Screens.settle { cart.verifiedCart != null } }
        // With 6 in stock, the line shows the server's message in place of its price, and the
        // subtotal keeps only the backpack's 89.00.
        assertTrue(Screens.settle { texts(cart).containsAll(listOf("Desk Lamp  Only 6 of Desk Lamp are in stock.", "Subtotal: $89.00")) })
    }

    @Test
    fun proceedWhenLoggedOutLogsInFirstThenOpensTheCheckout() {
        val (activity, cart) = openCart()
        // Logged out, the rewards block is hidden.
        assertEquals(View.GONE, cart.getBinding().llRewards.visibility)
        cart.getBinding().btnProceed.performClick()
        assertTrue(Screens.settle { activity.currentFragment() is LoginFragment })
        Screens.logInOnScreen(activity)
        assertTrue(Screens.settle { activity.currentFragment() is CheckoutFieldEditorFragment })
        // After the login, no LoginFragment is left in the fragment manager.
        assertTrue(activity.supportFragmentManager.fragments.none { it is LoginFragment })
    }

    companion object {
        /**
         * tap compares button texts exactly, so these keep two spaces on each side. MINUS uses
         * U+2212, not a hyphen.
         */
        const val PLUS = "  +  "
        const val MINUS = "  \u2212  "
    }
}
