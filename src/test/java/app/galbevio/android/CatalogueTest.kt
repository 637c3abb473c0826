/*
 * The catalogue (jobs 14, 15): a category on home opens the product list screen with its products
 * from the server; sort re-sorts it, filter narrows it; a product opens its details.
 */
package app.galbevio.android

import android.app.AlertDialog
import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.paging.PagingSource
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.common.ApiHelper
import app.galbevio.android.network.ApiData
import app.galbevio.android.network.ApiInterface
import app.galbevio.android.network.RemoteDataSource
import app.network.repository.FilterRepository
import app.paging.ProductPagingSource
import com.appmysite.baselibrary.custompost.AMSPostListValue
import kotlinx.coroutines.runBlocking
import app.galbevio.android.ui.activities.HomeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import productdetails.CategoryViewModel
import productdetails.ComposeBlockHost
import productdetails.LoginFragment
import productdetails.ProductCategoryFragment
import productdetails.ProductDetailsFragment
import productdetails.ProductFilterFragment
import server.StubServer

/**
 * Each test runs between Screens.startWithSettings, here with theme = true, and StubServer.stop.
 */
@RunWith(RobolectricTestRunner::class)
class CatalogueTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun start() {
        Screens.startWithSettings(app, theme = true)
    }

    @After
    fun stopServer() = StubServer.stop()

    /** Home, then a tap on the Accessories category; settles once [text] shows. */
    private fun openCategory(text: String = "Canvas Tote"): Pair<HomeActivity, ComposeBlockHost> {
        // openCategory hands section "categories", id "2" and name "Accessories" to the home
        // fragment's category click handler.
        val (activity, home) = Screens.openHome()
        home.onHomeScreenProductCategoryClick("categories", "2", "Accessories")
        // The condition holds only when the current fragment is a ComposeBlockHost with a view
        // whose Compose texts include text. Any other fragment, or no view, gives null, and null
        // == true is false, so settle keeps waiting.
        assertTrue(Screens.settle { (activity.currentFragment() as? ComposeBlockHost)?.view?.let { text in Screens.composeTexts(it) } == true })
        return activity to activity.currentFragment() as ComposeBlockHost
    }

    @Test
    fun aCategoryListsItsProductsAndSortReordersThem() {
        val (_, list) = openCategory()
        val names = listOf("Canvas Tote", "Leather Wallet", "Travel Backpack", "Water Bottle")
        // Comparing sets, after dropping other texts, checks which products show without fixing
        // their order; the sort check below fixes the order.
        assertEquals(names.toSet(), Screens.composeTexts(list.requireView()).filter { it in names }.toSet())
        assertTrue("4 Products" in Screens.composeTexts(list.requireView()))

        Screens.tapText(list.requireView(), "Sort")
        // The Sort tap opens a platform AlertDialog, which ShadowDialog returns as the latest
        // dialog.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // performItemClick with position 3 and id 3 picks the fourth sort choice without drawing
        // the list.
        dialog.listView.performItemClick(null, 3, 3)
        // After that choice the products must appear in exactly this order.
        assertTrue(Screens.settle { Screens.composeTexts(list.requireView()).filter { it in names } == listOf("Canvas Tote", "Water Bottle", "Leather Wallet", "Travel Backpack") })
    }

    /**
     * Filter: the ticked terms narrow the list, one "&filter[<taxonomy>]=<term ids>" a taxonomy;
     * terms that no product has together show the empty state; Clear, then Apply, restores it.
     */
    @Test
    fun aFilterNarrowsTheListAndClearingRestoresIt() {
        val (activity, home) = Screens.openHome()
        home.onHomeScreenProductCategoryClick("categories", "1", "Clothing")
        val clothing = listOf("Classic Hoodie", "Wool Beanie", "Linen Shirt", "Running Cap", "Denim Jacket")
        // shown returns null until the current fragment is a ComposeBlockHost with a view. After
        // that it returns the clothing names in screen order.
        fun shown() = (activity.currentFragment() as? ComposeBlockHost)?.view?.let { v -> Screens.composeTexts(v).filter { it in clothing } }
        assertTrue(Screens.settle { shown()?.size == 5 })
        val list = activity.currentFragment() as ComposeBlockHost
        // filter opens the filter screen and waits until its terms include "Small". It then clicks
        // each given text by exact match and finally Apply.
        fun filter(vararg taps: String) {
            // The Filter button is found by prefix, so any text after "Filter" in its label still
            // matches.
            Screens.tapText(list.requireView(), Screens.composeTexts(list.requireView()).first { it.startsWith("Filter") })
            assertTrue(Screens.settle { (activity.currentFragment() as? ProductFilterFragment)?.view?.let { "Small" in Screens.texts(it) } == true })
            val screen = activity.currentFragment()!!.requireView()
            for (text in taps.toList() + "Apply") Screens.textView(screen, text)!!.performClick()
        }
        filter("Red")
        assertTrue(Screens.settle { shown() == listOf("Classic Hoodie") })
        // Red is term 31 of pa_color, so one tick adds one filter parameter and leaves only the
        // Classic Hoodie.
        assertEquals("?category=1&filter[pa_color]=31", list.viewModel.currentSort)
        filter("Red", "Blue", "Small")
        assertTrue(Screens.settle { "No products found" in Screens.composeTexts(list.requireView()) })
        // Terms of one taxonomy share one parameter, comma-joined as 31,32, while Small gets its
        // own filter[pa_size]=41; no clothing product has all of them, so the list shows its empty
        // state.
        assertEquals("?category=1&filter[pa_color]=31,32&filter[pa_size]=41", list.viewModel.currentSort)
        filter("Red", "Clear")
        assertTrue(Screens.settle { shown()?.size == 5 })
        // After Clear and Apply, only the category is left in the query and all five products show
        // again.
        assertEquals("?category=1", list.viewModel.currentSort)
        // The bottom bar, hidden while the filter screen shows, is back after each Apply and after Back.
        assertTrue(activity.isBottomNavVisible())
        Screens.tapText(list.requireView(), Screens.composeTexts(list.requireView()).first { it.startsWith("Filter") })
        // Opening the filter screen hides the bottom bar.
        assertTrue(Screens.settle { activity.currentFragment() is ProductFilterFragment && !activity.isBottomNavVisible() })
        activity.onBackPressedDispatcher.onBackPressed()
        // Back returns to the same list instance, compared with ==, and the bar shows again.
        assertTrue(Screens.settle { activity.currentFragment() == list && activity.isBottomNavVisible() })
    }

    /**
     * A home categories section's arrow lists that section's own (top-level) categories, and one
     * opens its products; the Categories tab lists the server's categories with counts and
     * subcategories, and one opens its products through the checkout's category link (CheckoutHandler).
     */
    @Test
    fun shopByCategoryListsCategoriesThatOpenTheirProducts() {
        val (activity, home) = Screens.openHome()
        // The arrow of the "categories" section opens a fragment of class CategoryViewModel, whose
        // TextViews list the categories.
        home.onHomeScreenSectionArrowClick("categories")
        assertTrue(Screens.settle { (activity.currentFragment() as? CategoryViewModel)?.view?.let { "Stationery" in Screens.texts(it) } == true })
        val section = Screens.texts(activity.currentFragment()!!.requireView())
        // The subcategory Shirts is missing from the section's list, while the top-level names are
        // there.
        assertTrue(section.containsAll(listOf("Clothing", "Accessories", "Home & Living")) && "Shirts" !in section)
        Screens.textView(activity.currentFragment()!!.requireView(), "Stationery")!!.performClick()
        assertTrue(Screens.settle { (activity.currentFragment() as? ComposeBlockHost)?.view?.let { "Notebook" in Screens.composeTexts(it) } == true })

        Screens.textView(activity.mBinding.amsBottomBar, "Categories")!!.performClick()
        // The Categories tab labels each category with its product count, as in "Accessories (4)".
        assertTrue(Screens.settle { (activity.currentFragment() as? ProductCategoryFragment)?.view?.let { "Accessories (4)" in Screens.texts(it) } == true })
        val categories = activity.currentFragment() as ProductCategoryFragment
        // Unlike the section list, this tab also shows the subcategory Shirts.
        assertTrue(Screens.texts(categories.requireView()).containsAll(listOf("Clothing (5)", "Shirts (1)")))
        Screens.textView(categories.requireView(), "Accessories (4)")!!.performClick()
        assertTrue(Screens.settle { (activity.currentFragment() as? ComposeBlockHost)?.view?.let { "Travel Backpack" in Screens.composeTexts(it) } == true })
        // The product list receives the count as the string argument "count", here "4", matching
        // the tapped label.
        assertEquals("4", activity.currentFragment()!!.requireArguments().getString("count"))
    }

    /** The Shop tab lists the whole shop 20 products a page: the oldest, 21st, comes with page 2. */
    @Test
    fun theShopTabLoadsTheNextPage() {
        val (activity, _) = Screens.openHome()
        Screens.textView(activity.mBinding.amsBottomBar, "Shop")!!.performClick()
        // Ink Bottle, the 21st product, shows only once page 2 has loaded, so this wait proves the
        // next page came.
        assertTrue(Screens.settle { (activity.currentFragment() as? ComposeBlockHost)?.view?.let { "Ink Bottle" in Screens.composeTexts(it) } == true })
        // The count label reports all 21 products, one more than a page of 20.
        assertTrue("21 Products" in Screens.composeTexts(activity.currentFragment()!!.requireView()))
    }

    /** A products section's "see all" lists that section's products, chunk after chunk (3 a chunk here). */
    @Test
    fun aSectionsSeeAllListsAllItsProducts() {
        val (activity, home) = Screens.openHome()
        home.onHomeScreenSectionArrowClick("featured")
        val featured = listOf("Classic Hoodie", "Ceramic Mug", "Desk Lamp", "Travel Backpack")
        // Four featured products at 3 a chunk need a second chunk, so seeing all four proves it
        // loaded.
        assertTrue(Screens.settle { (activity.currentFragment() as? ComposeBlockHost)?.view?.let { v -> Screens.composeTexts(v).filter { it in featured }.size == 4 } == true })
        // Canvas Tote is outside the featured section and must not appear.
        assertTrue("Canvas Tote" !in Screens.composeTexts(activity.currentFragment()!!.requireView()))
    }

    /**
     * load builds a ProductPagingSource directly, using the products URL from the stored default
     * data. It runs one Refresh with no key (the first page), a load size of 20 and no
     * placeholders. runBlocking waits for the suspend load to finish.
     */
    private fun load(screen: ComposeBlockHost, query: HashMap<String, Any>): PagingSource.LoadResult<Int, AMSPostListValue> = runBlocking {
        val api = RemoteDataSource().buildApi(ApiInterface::class.java)
        val defaultData = ApiData.getInstance().getDefaultData(app)
        // The !! calls fail the test if the default data lacks the products endpoint.
        ProductPagingSource(FilterRepository(api), defaultData.api_version_info!!.api_ams_wc_get_products!!.apiUrl!!, query, defaultData, screen, true, false)
            .load(PagingSource.LoadParams.Refresh(null, 20, false))
    }

    /** ProductPagingSource's cards for the list screen: sale badge, prices, stock texts; a short page has no next key. */
    @Test
    fun productCardsCarryDiscountPricesAndStockTexts() {
        val (_, list) = openCategory()
        // Category "2,3" asks for two categories at once. The cast to Page fails the test if the
        // load returns an error result.
        val page = load(list, hashMapOf("category" to "2,3")) as PagingSource.LoadResult.Page
        // Fewer products than the load size of 20 came back, so there is no next key.
        assertNull(page.nextKey)
        val tote = page.data.first { it.itemTitle == "Canvas Tote" }
        assertTrue(tote.enableDiscount)
        // The tote is on sale at 15.00 with 30 in stock; a backorder product gets its own stock
        // text.
        assertEquals("15.00", tote.salePriceNum)
        assertEquals("30 in stock", tote.stockString)
        assertEquals("Available on backorder", page.data.first { it.itemTitle == "Scented Candle" }.stockString)
        // single fails unless the "beanie" search returns exactly one product, and that product
        // reads "Out of stock".
        assertEquals("Out of stock", (load(list, hashMapOf("search" to "beanie")) as PagingSource.LoadResult.Page).data.single().stockString)
    }

    @Test
    fun aFailingServerShowsTheEmptyState() {
        // setFailure makes the stub answer api_ams_wc_get_products with status 500. openCategory
        // then waits for "No products found", so its own assertion is this test's check.
        StubServer.setFailure("api_ams_wc_get_products", 500)
        openCategory("No products found")
    }

    /** A product card of the list opens its details; [title] shows once it loaded. */
    private fun openDetails(list: ComposeBlockHost, activity: HomeActivity, title: String): ProductDetailsFragment {
        Screens.tapText(list.requireView(), title)
        // The wait lasts until the details screen's TextViews show the tapped title.
        assertTrue(Screens.settle { (activity.currentFragment() as? ProductDetailsFragment)?.view?.let { title in Screens.texts(it) } == true })
        return activity.currentFragment() as ProductDetailsFragment
    }

    @Test
    fun aSimpleProductShowsItsDetailsAndGoesToTheCart() {
        val (activity, list) = openCategory()
        val details = openDetails(list, activity, "Canvas Tote")
        val texts = Screens.texts(details.requireView())
        assertTrue(texts.toString(), texts.containsAll(listOf("$15.00", "30 in stock", "A sturdy canvas bag.")))
        // Related products of its category open their own details
        assertTrue(Screens.settle { "Leather Wallet" in Screens.texts(details.binding.productsView) })
        details.binding.btnAddCart.performClick()
        // Add to cart stores the tote under id 12.
        assertEquals(listOf(12L), ApiData.getInstance().getCartProducts(app).map { it.id })
        assertTrue(Screens.settle { details.binding.tvCartCount.text == "1" && details.binding.tvProductQuantity.text == "1" })
        details.binding.btnPlus.performClick()
        // Plus raises the same entry to quantity "2", stored as a string, and no second entry
        // appears.
        assertEquals("2", ApiData.getInstance().getCartProducts(app).single().quantity)

        // The first related card opens a new details fragment, checked with !== against the old
        // one.
        details.binding.productsView.getChildAt(0).performClick()
        assertTrue(Screens.settle { (activity.currentFragment() as? ProductDetailsFragment)?.let { it !== details && it.view?.let { v -> "Leather Wallet" in Screens.texts(v) } == true } == true })
    }

    @Test
    fun aVariableProductNeedsEveryOptionAndPricesTheChosenVariation() {
        val (activity, list) = openCategory()
        // The hoodie opens directly, with its id 11 put as a Long under "product_id".
        val hoodie = ProductDetailsFragment().apply { arguments = android.os.Bundle().apply { putLong("product_id", 11) } }
        activity.addFragment(hoodie, true)
        assertTrue(Screens.settle { hoodie.view?.let { "Blue" in Screens.texts(it) } == true })
        hoodie.binding.btnAddCart.performClick()
        // Without every option chosen, Add to cart shows a toast and leaves the cart empty.
        assertEquals("Please select all options", org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        assertTrue(ApiData.getInstance().getCartProducts(app).isEmpty())

        // single requires exactly one RadioGroup in llVariations; its child at index 1 is the Blue
        // option.
        val blue = (0 until hoodie.binding.llVariations.childCount).map { hoodie.binding.llVariations.getChildAt(it) }
            .filterIsInstance<android.widget.RadioGroup>().single().getChildAt(1)
        blue.performClick()
        // Choosing Blue switches the price and stock texts to the variation's own: 39.00 and 4 in
        // stock.
        assertTrue(Screens.texts(hoodie.requireView()).containsAll(listOf("$39.00", "4 in stock")))
        hoodie.binding.btnAddCart.performClick()
        // The cart entry records the chosen variation's id, "112".
        assertEquals("112", ApiData.getInstance().getCartProducts(app).single().variationId)
    }

    @Test
    fun reviewsAndWishlistNeedALoginAndReachTheServer() {
        val (activity, list) = openCategory()
        val details = openDetails(list, activity, "Leather Wallet")
        assertTrue(Screens.settle { "Anna S." in Screens.composeTexts(details.binding.llReviewList) })
        assertEquals("Customer reviews (12)", details.binding.tvCustomerReviews.text.toString())
        // Logged out, the heart asks for a login, which closes back onto the details with the wish kept
        details.binding.ivWishlist.performClick()
        assertTrue(Screens.settle { activity.currentFragment() is LoginFragment })
        Screens.logInOnScreen(activity)
        val token = ApiData.getInstance().getLoginData(app)!!.access_token!!
        // The login closes back onto the same details instance, compared with ===, and the wish
        // made while logged out is applied.
        assertTrue(Screens.settle { activity.currentFragment() === details && details.inWishlist })
        // accounts reads the wishlist from the server's profile, so this checks the server and not
        // only the screen.
        assertTrue("13" in accounts(token))
        details.binding.ivWishlist.performClick()
        assertTrue(Screens.settle { !details.inWishlist })
        assertTrue("13" !in accounts(token))

        // Logged out again, Write a review opens its form once the login is done
        app.getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE).edit().putBoolean("isLoggedIn", false).commit()
        details.binding.tvWriteReview.performClick()
        assertTrue(Screens.settle { activity.currentFragment() is LoginFragment })
        Screens.logInOnScreen(activity)
        assertTrue(Screens.settle { activity.currentFragment() === details && details.binding.btnSubmitReview.isShown })
        details.binding.btnSubmitReview.performClick()
        // Submitting with no text and no rating puts this error on etReview.
        assertEquals("Please write your review and choose a rating", details.binding.etReview.error)
        // The stars are the rating bar's Compose nodes that carry an OnClick action.
        val stars = Screens.nodes(details.binding.ratingBar).filter { androidx.compose.ui.semantics.SemanticsActions.OnClick in it.config }
        // settle is called with a condition that already holds, and its result is not used, before
        // a star is clicked.
        Screens.settle { true }
        // The OnClick action of the fourth clickable node is invoked directly.
        stars[3].config[androidx.compose.ui.semantics.SemanticsActions.OnClick].action!!.invoke()
        details.binding.etReview.setText("Good everyday bag")
        details.binding.btnSubmitReview.performClick()
        assertTrue(Screens.settle { "Good everyday bag" in Screens.composeTexts(details.binding.llReviewList) })
    }

    /** A product card's heart (WishlistToggleAction): logged out the login screen; logged in it adds, then removes, on the server. */
    @Test
    fun aProductCardsHeartTogglesTheServersWishlist() {
        val (activity, list) = openCategory()
        // heart finds the first semantics node with a child whose Text includes "Leather Wallet",
        // then that node's first clickable child. It is looked up again on each call, so each read
        // sees the current tree.
        fun heart(): SemanticsNode = Screens.nodes(list.requireView()).first { n ->
            n.children.any { c -> c.config.getOrNull(SemanticsProperties.Text)?.any { it.text == "Leather Wallet" } == true }
        }.children.first { SemanticsActions.OnClick in it.config }
        fun tap() = heart().config[SemanticsActions.OnClick].action!!.invoke()
        // Logged out, the heart opens the login screen, and Back leaves it without logging in.
        tap()
        assertTrue(Screens.settle { activity.currentFragment() is LoginFragment })
        activity.onBackPressedDispatcher.onBackPressed()

        // Screens.logIn logs in without the login screen and returns the login data whose token is
        // used to query the server.
        val login = Screens.logIn(app)
        tap()
        // Adding marks the wallet, id 13, on the server and turns the heart into the filled
        // U+2665.
        assertTrue(Screens.settle { "13" in accounts(login.access_token!!) && heart().config[SemanticsProperties.Text].single().text == "\u2665" })
        // The app's stored wishlist holds that same single id.
        assertEquals(listOf("13"), ApiData.getInstance().getWishListData(app))
        tap()
        // A second tap removes the wallet on the server and shows the outlined U+2661.
        assertTrue(Screens.settle { "13" !in accounts(login.access_token!!) && heart().config[SemanticsProperties.Text].single().text == "\u2661" })
    }

    /** The wishlist the server keeps for the token's user. */
    private fun accounts(token: String): List<String> = runBlocking {
        val api = RemoteDataSource().buildApi(ApiInterface::class.java)
        val url = ApiData.getInstance().getDefaultData(app).api_version_info!!.api_ams_wc_get_user_profile!!.apiUrl!!
        // The profile is read with a Bearer header; a profile without ams_wishlist gives an empty
        // list.
        api.getUserProfile(url, ApiHelper().requestHeaders("Bearer $token")).ams_wishlist.orEmpty()
    }
}
