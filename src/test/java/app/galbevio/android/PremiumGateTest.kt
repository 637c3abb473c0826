/*
 * The premium gate (in-app purchase): the "New in" banner's page, which the default data's IAP
 * linkings tie to a product, opens only for its owner. With no store the purchase flow ends unpaid
 * with its own message and the page stays closed; a purchase that the test marks owned opens it.
 * A side menu entry that a linking ties to a product stays closed the same way.
 */
package app.galbevio.android

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.galbevio.android.network.models.defaultData.Iap
import app.galbevio.android.network.models.defaultData.IapLinking
import app.galbevio.android.ui.activities.HomeActivity
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import app.premium.access.DynamicOptionsNavigator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog
import productdetails.CustomWebFragment
import productdetails.HomeFragment
import productdetails.HomeMenuFragment
import server.StubServer

@RunWith(RobolectricTestRunner::class)
class PremiumGateTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()

    private var controller: ActivityController<HomeActivity>? = null

    @After
    fun reset() {
        DynamicOptionsNavigator.ownedProducts.clear()
        DynamicOptionsNavigator.endPurchaseFlow()
        Screens.finishFrames(controller)
        StubServer.stop()
    }

    /** Logged in (the web screen asks for it), taps the "New in" banner on home. */
    private fun openNewIn(): CustomWebFragment {
        Screens.startWithDefaultData(app)
        Screens.logIn(app)
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().also { controller = it }.get()
        assertTrue(Screens.settle { (activity.currentFragment() as? HomeFragment)?.viewModel?.rawSections?.isNotEmpty() == true })
        (activity.currentFragment() as HomeFragment).onHomeScreenMediaCarouselImageClick("banners", "2")
        assertTrue(Screens.settle { activity.currentFragment() is CustomWebFragment })
        return activity.currentFragment() as CustomWebFragment
    }

    @Test
    fun withoutAStoreThePurchaseFlowEndsUnpaidAndThePageStaysClosed() {
        val web = openNewIn()
        assertTrue(Screens.settle { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true })
        val dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog())
        assertEquals("Purchase unavailable", dialog.title.toString())
        assertEquals("Billing not available", dialog.message.toString())
        assertNull(shadowOf(web.amsWebView.webViewMain!!).lastLoadedUrl)
    }

    @Test
    fun anOwnedPurchaseOpensThePage() {
        DynamicOptionsNavigator.ownedProducts.add("premium_new_in")
        val web = openNewIn()
        assertTrue(Screens.settle { shadowOf(web.amsWebView.webViewMain!!).lastLoadedUrl == "https://store.example.com/new" })
    }

    @Test
    fun aSideMenuEntryTiedToAProductStaysClosedUnpaid() {
        Screens.startWithDefaultData(app)
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().also { controller = it }.get()
        // The default data ties every side menu entry to a product (a select-all linking).
        val data = activity.defaultData!!
        val addOns = data.theme!!.subscription_add_ons!!.copy(iap = Iap(listOf(IapLinking("side_menu", true, "premium_menu"))))
        activity.defaultData = data.copy(theme = data.theme!!.copy(subscription_add_ons = addOns))
        assertTrue(Screens.settle { activity.currentFragment() is HomeFragment })
        activity.handleLeftButtonClick(AMSTitleBar.LeftButtonType.MENU, activity.currentFragment()!!)
        assertTrue(Screens.settle { (activity.currentFragment() as? HomeMenuFragment)?.isMenuLoading == false })
        Screens.textView(activity.currentFragment()!!.requireView(), "About us")!!.performClick()
        assertTrue(Screens.settle { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true })
        assertEquals("Billing not available", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString())
        assertTrue(activity.currentFragment() is HomeMenuFragment)
    }
}
