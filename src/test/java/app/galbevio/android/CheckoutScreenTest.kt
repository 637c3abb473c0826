/*
 * Checkout (jobs 17, 18, 12) as a logged-in user runs it from the cart: the checkout form filled
 * from the profile (required fields, country -> states, the shipping toggle, a multi-select field's
 * searchable option picker), the shipping step
 * with the server's shipping methods, the review with the payment methods and totals (a line beyond the stock shows the server's message), placing the order (or failing to), and the
 * placed order's details from the orders list.
 */
package app.galbevio.android

import android.app.Application
import android.text.InputType
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.CheckBox
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.common.ApiHelper
import app.galbevio.android.network.ApiData
import app.galbevio.android.network.ApiInterface
import app.galbevio.android.network.RemoteDataSource
import app.galbevio.android.network.models.cart.CartProductItem
import app.galbevio.android.network.models.checkoutFields.CustomCheckoutField
import app.galbevio.android.ui.activities.HomeActivity
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson
import fragments.CartFragment
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import productdetails.BillingFragment
import productdetails.CheckoutFieldEditorFragment
import productdetails.FilterHolder
import productdetails.MyOrdersFragment
import productdetails.PaymentFragment
import productdetails.ShippingDetailsFragmentCompose
import server.StubServer
import java.net.URI

/**
 * Every test starts with settings loaded, a logged-in user whose profile is stored and one Travel
 * Backpack in the cart. StubServer is stopped afterwards.
 */
@RunWith(RobolectricTestRunner::class)
class CheckoutScreenTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * api is built on first use, after start has loaded the settings.
     */
    private val api by lazy { RemoteDataSource().buildApi(ApiInterface::class.java) }
    /**
     * token holds the whole Authorization value, type and access token joined by a space, as
     * requestHeaders receives it.
     */
    private lateinit var token: String

    @Before
    fun start() {
        val urls = Screens.startWithSettings(app).defaultData.value!!.api_version_info!!
        val login = Screens.logIn(app)
        token = "${login.token_type} ${login.access_token}"
        // The profile is fetched with that token and stored as JSON, giving the checkout form its
        // prefilled values.
        val profile = runBlocking { api.getUserProfile(urls.api_ams_wc_get_user_profile!!.apiUrl!!, ApiHelper().requestHeaders(token)) }
        ApiData.getInstance().setUserProfileData(app, Gson().toJson(profile))
        // The cart starts with one backpack, id 19, its quantity given as a string.
        ApiData.getInstance().addCartProduct(app, CartProductItem(id = 19, name = "Travel Backpack", quantity = "1"))
    }

    @After
    fun stopServer() = StubServer.stop()

    /** The field of [container] whose hint or label is [label]. */
    private fun field(container: ViewGroup, label: String): TextView {
        // find searches depth first and returns the edit text of the first TextInputLayout whose
        // hint equals label exactly, asterisk included.
        fun find(v: View): TextView? = when {
            v is TextInputLayout && v.hint == label -> v.editText
            v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
            else -> null
        }
        // A missing field fails the test at the !!.
        return find(container)!!
    }

    /** From the Cart tab, Proceed: the checkout form once its fields are built. */
    private fun openCheckout(): Pair<HomeActivity, CheckoutFieldEditorFragment> {
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val bar = activity.mBinding.amsBottomBar
        (0 until bar.childCount).map { bar.getChildAt(it) as TextView }.first { it.text.startsWith("Cart (") }.performClick()
        assertTrue(Screens.settle { (activity.currentFragment() as? CartFragment)?.verifiedCart != null })
        (activity.currentFragment() as CartFragment).getBinding().btnProceed.performClick()
        // The elvis binds before the comparison, so the count is 0 while the form or its binding
        // is absent. More than five billing children means the fields are built.
        assertTrue(Screens.settle { (activity.currentFragment() as? CheckoutFieldEditorFragment)?.binding?.llContainerBilling?.childCount ?: 0 > 5 })
        return activity to activity.currentFragment() as CheckoutFieldEditorFragment
    }

    @Test
    fun checkoutFormIsFilledFromTheProfileAndChecksItsFields() {
        val (activity, form) = openCheckout()
        val billing = form.binding.llContainerBilling
        assertEquals("Anna", field(billing, "First name *").text.toString())
        assertEquals("United States (US)", field(billing, "Country / Region *").text.toString())
        // Country and state come from the stored profile.
        assertEquals("Illinois", field(billing, "State / County *").text.toString())

        // Setting the billing country to India swaps the state choices for India's three states.
        field(billing, "Country / Region *").text = "India"
        val states = field(billing, "State / County *") as AutoCompleteTextView
        assertEquals(listOf("Delhi", "Karnataka", "Maharashtra"), (0 until states.adapter.count).map { states.adapter.getItem(it) })
        field(form.binding.llContainerShipping, "Country / Region *").text = "United States (US)"
        // Changing the shipping country leaves the billing state choices as they were.
        assertEquals(listOf("Delhi", "Karnataka", "Maharashtra"), (0 until states.adapter.count).map { states.adapter.getItem(it) })

        // The shipping block starts hidden, and each tap on tvShipDiffAddress toggles it.
        assertEquals(View.GONE, form.binding.llContainerShipping.visibility)
        form.binding.tvShipDiffAddress.performClick()
        assertEquals(View.VISIBLE, form.binding.llContainerShipping.visibility)
        form.binding.tvShipDiffAddress.performClick()
        assertEquals(View.GONE, form.binding.llContainerShipping.visibility)

        field(billing, "First name *").text = ""
        form.binding.amsButton.performClick()
        // An emptied required field stops the form with a toast naming that field, and the form
        // stays current.
        assertEquals("First name is a required field.", ShadowToast.getTextOfLatestToast())
        assertTrue(activity.currentFragment() === form)
        field(billing, "First name *").text = "Anna"
        states.setText("Karnataka")
        form.binding.amsButton.performClick()
        // With India and Karnataka, the address shows the codes KA and IN, and exactly one method
        // comes, so 5 + 2 × 1 = 7 texts.
        val texts = shippingStep(activity, 1)
        assertTrue(texts.toString(), texts.any { "Springfield, KA, 62701\nIN" in it } && texts.containsAll(listOf("International flat rate", "$15.00")))
    }

    @Test
    fun aMultiSelectFieldIsChosenInTheSearchableOptionPicker() {
        val (_, form) = openCheckout()
        val days = field(form.binding.llContainerBilling, "Delivery days")
        // Clicking the field opens the option picker, read back as the latest dialog.
        days.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        val list = dialog.findViewById<RecyclerView>(R.id.rvOptions)
        assertEquals(4, list.adapter!!.itemCount)
        dialog.findViewById<SearchView>(R.id.searchView).setQuery("Fri", false)
        // The query "Fri" narrows the four options to one.
        assertEquals(1, list.adapter!!.itemCount)
        // The list is measured and laid out by hand; without this the RecyclerView has no child
        // views to click.
        list.measure(0, 0); list.layout(0, 0, 600, 600)
        (list.getChildAt(0) as CheckBox).performClick()
        // btnReset closes the picker with the ticked option: the field reads "Friday" and the
        // dialog is no longer showing.
        dialog.findViewById<Button>(R.id.btnReset).performClick()
        assertEquals("Friday", days.text.toString())
        // The choice is also stored as userInput on the first multiselect billing field.
        assertEquals("Friday", form.checkoutFields.checkout_billing_fields!!.first { it.type == "multiselect" }.userInput)
        assertTrue(!dialog.isShowing)
    }

    @Test
    fun aThemeWithoutTheUpdateProfileToggleOpensTheFormAndAPasswordFieldTakesText() {
        val data = Gson().toJson(ApiData.getInstance().getDefaultData(app))
        // The stored settings are edited as text, so the replace only takes effect while Gson
        // writes the key with value 1 exactly as in the pattern.
        ApiData.getInstance().setDefaultData(app, data.replace("\"show_update_profile_toggle_on_checkout\":1", "\"show_update_profile_toggle_on_checkout\":null"))
        val (_, form) = openCheckout()
        // A password field is added directly through addTextField with an empty callback.
        form.addTextField(CustomCheckoutField().apply { label = "Password"; type = "password" }, true) {}
        val password = field(form.binding.llContainerBilling, "Password")
        // Both flags must be set: the text class and the password variation.
        assertEquals(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD, password.inputType)
    }

    /** The shipping step once its [count] methods have come: its texts. */
    private fun shippingStep(activity: HomeActivity, count: Int): List<String> {
        assertTrue(Screens.settle { activity.currentFragment() is ShippingDetailsFragmentCompose })
        val view = activity.currentFragment()!!.requireView()
        // Each shipping method adds two texts to five fixed ones, so one method gives 7 texts and
        // two give 9. The wait ends only at the expected count.
        assertTrue(Screens.settle { Screens.composeTexts(view).size == 5 + 2 * count })
        return Screens.composeTexts(view)
    }

    /** Chooses the shipping [method] and continues to the review once its totals have come. */
    private fun review(activity: HomeActivity, method: String): BillingFragment {
        assertTrue(Screens.settle { (activity.currentFragment() as? ShippingDetailsFragmentCompose)?.view?.let { method in Screens.composeTexts(it) } == true })
        val view = activity.currentFragment()!!.requireView()
        Screens.tapText(view, method)
        Screens.tapText(view, "Continue")
        // The review counts as ready once three payment methods are listed and the last Compose
        // text starts with "Total".
        assertTrue(Screens.settle { (activity.currentFragment() as? BillingFragment)?.let { it.binding.rgPaymentMethods.childCount == 3 &&
            Screens.composeTexts(it.requireView()).last().startsWith("Total") } == true })
        return activity.currentFragment() as BillingFragment
    }

    @Test
    fun placingTheOrderCreatesItOnTheServerAndOpensItsPaymentPage() {
        val (activity, form) = openCheckout()
        form.binding.amsButton.performClick()
        // The prefilled US address gets two shipping methods.
        shippingStep(activity, 2)
        val review = review(activity, "Flat rate")
        val texts = Screens.composeTexts(review.requireView())
        assertTrue(texts.toString(), texts[0] == "Billing address" && texts[1].startsWith("Anna Berg\n12 Market Street"))
        assertTrue(texts.toString(), texts.containsAll(listOf("Items", "Travel Backpack × 1", "$89.00")))
        // Flat rate adds 5.00 to the backpack's 89.00, giving a total of 94.00.
        assertTrue(texts.toString(), texts.takeLast(2).joinToString("\n").endsWith("Shipping: $5.00\nTotal: $94.00"))
        (review.binding.rgPaymentMethods.getChildAt(2) as RadioButton).isChecked = true

        review.binding.btnPlaceOrder.performClick()
        // Placing the order opens MyOrdersFragment, which carries the order and a payment_url
        // argument pointing at order 1001.
        assertTrue(Screens.settle { (activity.currentFragment() as? MyOrdersFragment)?.order != null })
        val page = activity.currentFragment() as MyOrdersFragment
        val url = page.requireArguments().getString("payment_url")!!
        assertTrue(url, url.contains("/checkout/order-pay/1001/"))
        // The server holds one order, with total 94.00 and the backpack as its single line.
        val orders = runBlocking { api.getAllOrders(ApiData.getInstance().getDefaultData(app).api_version_info!!.api_ams_wc_get_orders!!.apiUrl!!, ApiHelper().requestHeaders(token), emptyMap()) }
        assertEquals(listOf("94.00"), orders.map { it.total })
        assertEquals("Travel Backpack", orders[0].line_items!!.single().name)
        // A placed order empties the stored cart.
        assertTrue(ApiData.getInstance().getCartProducts(app).isEmpty())
        val uri = URI(url)
        // Only the path and query of the payment URL are kept and joined to StubServer.url(), so
        // the page is fetched from the stub whatever host the URL names.
        val html = URI(StubServer.url() + uri.rawPath + "?" + uri.rawQuery).toURL().readText()
        assertTrue(html, html.contains("Order #1001") && html.contains("94.00"))
    }

    @Test
    fun aRefusedLineShowsItsMessageOnTheReviewAndTheOrderFailsToThePaymentMethodsScreen() {
        // A quantity of 10 is stored before checkout, one more than the 9 the server's message
        // reports in stock.
        ApiData.getInstance().setCartQuantityWithId(app, 19, "10")
        val (activity, form) = openCheckout()
        form.binding.amsButton.performClick()
        shippingStep(activity, 2)
        val free = Screens.composeTexts(review(activity, "Local pickup").requireView())
        // With the refused line left out and Local pickup costing nothing, shipping and total are
        // both 0.00.
        assertTrue(free.toString(), "Only 9 of Travel Backpack are in stock." in free && free.takeLast(2).joinToString("\n").endsWith("Shipping: $0.00\nTotal: $0.00"))
        (activity.currentFragment() as BillingFragment).binding.btnPlaceOrder.performClick()
        // The failed order opens PaymentFragment, and the wait ends when it shows five texts.
        assertTrue(Screens.settle { activity.currentFragment() is PaymentFragment && Screens.texts(activity.currentFragment()!!.requireView()).size == 5 })
        assertTrue(Screens.texts(activity.currentFragment()!!.requireView()).contains("The order could not be placed: Only 9 of Travel Backpack are in stock."))
    }

    @Test
    fun anOrderTappedInTheOrdersListOpensItsDetails() {
        val urls = ApiData.getInstance().getDefaultData(app).api_version_info!!
        runBlocking {
            // An order for two of product 13, paid "cod", is created directly on the server before
            // the app starts.
            api.createOrder(urls.api_ams_wc_post_create_order!!.apiUrl!!, ApiHelper().requestHeaders(token), mapOf("payment_method" to "cod",
                "billing" to mapOf("first_name" to "Anna", "city" to "Springfield", "country" to "US"), "line_items" to listOf(mapOf("product_id" to 13, "quantity" to 2))))
        }
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val orders = FilterHolder()
        // A fresh activity shows the orders list through a FilterHolder added with addFragment.
        activity.addFragment(orders, true)
        assertTrue(Screens.settle { orders.view != null && Screens.texts(orders.requireView()).size == 1 })
        // first returns, depth first, the first TextView whose text starts with "Order #1001".
        fun first(v: View): TextView? = (v as? TextView)?.takeIf { it.text.startsWith("Order #1001") }
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { first(g.getChildAt(it)) } }
        val row = first(orders.requireView())!!
        row.performClick()
        assertTrue(Screens.settle { (activity.currentFragment() as? MyOrdersFragment)?.order != null })
        val text = Screens.texts(activity.currentFragment()!!.requireView()).joinToString("\n")
        // Two wallets at 35.00 each make 70.00, shown on the line and as the total. The billing
        // lines give name, city and country.
        assertTrue(text, text.startsWith("Order #1001 · processing\nLeather Wallet × 2 · 70.00") && text.contains("Anna\nSpringfield\nUS") && text.endsWith("Total: 70.00"))
    }
}
