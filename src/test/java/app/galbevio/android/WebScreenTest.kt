/*
 * The web view screen (job 22): opened in HomeActivity with a URL, CustomWebFragment loads it
 * into its web view, with the session's WordPress cookies set for that URL once logged in; a
 * tapped link to another site goes to the system, and a file input opens the picker; a nested page
 * shows once its height comes, and a blog entry with no URL is asked of the server by its id.
 */
package app.galbevio.android

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.CookieManager
import android.widget.Button
import android.widget.EditText
import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.galbevio.android.network.ApiData
import app.galbevio.android.network.models.defaultData.AppMonetizationData
import app.galbevio.android.network.models.defaultData.AppMonetizationDataItem
import app.galbevio.android.network.models.defaultData.Location
import app.galbevio.android.ui.activities.CheckoutActivity
import app.galbevio.android.ui.activities.HomeActivity
import com.appmysite.baselibrary.login.AMSLoginView
import com.google.gson.Gson
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import productdetails.CustomWebFragment
import productdetails.LoginFragment
import server.StubServer

/**
 * Tests get a session either through the login form (logIn) or the Screens helpers, then build a
 * fresh HomeActivity and open the web fragment in it.
 */
@RunWith(RobolectricTestRunner::class)
class WebScreenTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()

    @After
    fun stopServer() = StubServer.stop()

    /** Logs in from the app's start, as the login screen does. */
    private fun logIn() {
        StubServer.setLoginFirst(true)
        val start = Robolectric.buildActivity(CheckoutActivity::class.java).setup().get()
        assertTrue(Screens.settle { start.supportFragmentManager.findFragmentById(R.id.layout) is LoginFragment })
        // The form is reached by child index: 3 takes the email, 7 is the submit button and 4 the
        // password field, shown after the first click; a change in the form's child order breaks
        // this.
        val form = start.findViewById<AMSLoginView>(R.id.ams_login_view)
        (form.getChildAt(3) as EditText).setText("anna@example.com")
        (form.getChildAt(7) as Button).performClick()
        Screens.settle { form.getChildAt(4).visibility == View.VISIBLE }
        (form.getChildAt(4) as EditText).setText("Secret123")
        (form.getChildAt(7) as Button).performClick()
        // A successful login finishes the start activity, so isFinishing is the sign it went
        // through.
        assertTrue(Screens.settle { start.isFinishing })
    }

    /**
     * Puts url under the "url" key, even when null, into args, which is changed in place; returns
     * once the fragment is resumed, without asserting that it got there.
     */
    private fun openWeb(activity: HomeActivity, url: String?, args: Bundle = Bundle()): CustomWebFragment {
        val fragment = CustomWebFragment()
        fragment.arguments = args.apply { putString("url", url) }
        activity.openFragment(fragment, true)
        Screens.settle { fragment.isResumed }
        return fragment
    }

    @Test
    fun aLinkLoadsInTheWebViewWithTheSessionCookies() {
        Screens.startServer()
        logIn()
        // Built after logIn, so the session and its cookies are already stored when the fragment
        // reads them.
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // An interstitial comes first; the custom ad after it still fills the bottom slot.
        ApiData.getInstance().setAdvertisementsData(activity, AppMonetizationData().apply {
            add(AppMonetizationDataItem("active", "interstitial", listOf(Location("web_view", "top"))))
            add(AppMonetizationDataItem("active", "custom", listOf(Location("web_view", "bottom")), custom_ad_height = "250", custom_ad_width = "300"))
        })
        val fragment = openWeb(activity, "store.example.com/about")
        // Of the two ads only the custom one lands in the bottom ad view, which holds exactly one
        // child.
        assertEquals(1, fragment.amsWebView.getBottomAdView().childCount)

        val web = fragment.amsWebView.webViewMain!!
        assertTrue(Screens.settle { shadowOf(web).lastLoadedUrl != null })
        assertEquals("https://store.example.com/about", shadowOf(web).lastLoadedUrl)
        // The stored auth cookies must be set for the page's address as a name-value pair whose
        // name ends in the cookie hash; set is also the failure message, showing what was there.
        val cookies = ApiData.getInstance().getAuthCookies(activity)!!
        val set = CookieManager.getInstance().getCookie("https://store.example.com/about")
        assertTrue(set, set.contains("wordpress_logged_in_${cookies.cookie_hash}=${cookies.wordpress_logged_in_}"))
    }

    @Test
    fun aLinkToAnotherSiteGoesToTheSystemAndAFileInputOpensThePicker() {
        Screens.startServer()
        logIn()
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val web = openWeb(activity, "store.example.com/about").amsWebView.webViewMain!!
        assertTrue(Screens.settle { shadowOf(web).lastLoadedUrl != null })
        // Calls the web view client as a tap would, with a hand-made main-frame GET request; true
        // means the client kept the link out of the web view.
        fun tap(url: String) = shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, object : WebResourceRequest {
            override fun getUrl() = Uri.parse(url)
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        })
        // Same host gives false, so the web view goes on loading it; another host gives true and
        // starts an intent carrying that address.
        assertFalse(tap("https://store.example.com/contact"))
        assertTrue(tap("https://elsewhere.example.org/page"))
        assertEquals("https://elsewhere.example.org/page", shadowOf(activity).nextStartedActivity.dataString)

        val input = object : WebChromeClient.FileChooserParams() {
            override fun getMode() = MODE_OPEN
            override fun getAcceptTypes() = arrayOf("image/*")
            override fun isCaptureEnabled() = false
            override fun getTitle(): CharSequence? = null
            override fun getFilenameHint(): String? = null
            override fun createIntent() = Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
        }
        // The empty callback drops any chosen file; true means the chrome client took the request
        // and started the picker intent checked next.
        assertTrue(shadowOf(web).webChromeClient.onShowFileChooser(web, {}, input))
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(activity).nextStartedActivity.action)
    }

    @Test
    fun aNestedPageWithNoLoaderSettingLoadsAndShowsOnceItsHeightComes() {
        Screens.startWithSettings(app)
        Screens.logIn(app)
        // Round-trips the stored default data through JSON to turn show_native_loader from 1 into
        // null; the replace only matches compact output with the value exactly 1, and otherwise
        // leaves the data as it was.
        val data = Gson().toJson(ApiData.getInstance().getDefaultData(app))
        ApiData.getInstance().setDefaultData(app, data.replace("\"show_native_loader\":1", "\"show_native_loader\":null"))
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val args = Bundle().apply { putBoolean("is_nested_webview", true); putBoolean("disable_webview_header", true) }
        val web = openWeb(activity, "store.example.com/about", args).amsWebView.webViewMain!!
        assertTrue(Screens.settle { shadowOf(web).lastLoadedUrl != null })
        assertEquals(View.GONE, (web.parent as View).visibility)
        // onPageFinished is called by hand with the last loaded address; before it the web view's
        // parent is GONE, after it the parent must be shown.
        shadowOf(web).webViewClient.onPageFinished(web, shadowOf(web).lastLoadedUrl)
        assertEquals(View.VISIBLE, (web.parent as View).visibility)
    }

    @Test
    fun aBlogEntryWithNoUrlIsAskedOfTheServerByItsId() {
        Screens.startWithSettings(app)
        Screens.logIn(app)
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // With no url and only an id of 5, the fragment loads nothing and the blog entry is
        // fetched into its view model instead.
        val fragment = openWeb(activity, null, Bundle().apply { putString("id", "5") })
        assertTrue(Screens.settle { fragment.baseViewModel.blogsData.value != null })
        assertEquals(null, shadowOf(fragment.amsWebView.webViewMain!!).lastLoadedUrl)
    }
}
