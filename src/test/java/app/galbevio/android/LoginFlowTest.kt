/*
 * The account jobs on the login screen (LoginFragment, reached from the app's start with the login
 * screen first), against the replacement
 * server: registration of an unknown email, password login, the server's and the screen's own
 * errors, and the forgot password, terms and close links.
 */
package app.galbevio.android

import android.app.Application
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import app.config.NetworkUtils
import app.galbevio.android.network.ApiData
import app.galbevio.android.ui.activities.HomeActivity
import app.galbevio.android.ui.activities.CheckoutActivity
import com.appmysite.baselibrary.bottomsheet.BottomSheetCommonFragment
import com.appmysite.baselibrary.login.AMSLoginView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import productdetails.BackStackFragment
import productdetails.LoginFragment
import productdetails.PageFragment
import server.StubServer

@RunWith(RobolectricTestRunner::class)
class LoginFlowTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Both fields are filled in openLoginScreen before each test.
     */
    private lateinit var activity: CheckoutActivity
    private lateinit var form: AMSLoginView

    @Before
    fun openLoginScreen() {
        // From the app's start, with the login screen first.
        Screens.startServer()
        // This makes the start open the login screen before home.
        StubServer.setLoginFirst(true)
        activity = Robolectric.buildActivity(CheckoutActivity::class.java).setup().get()
        // The test waits until the fragment in the R.id.layout container is the login screen.
        assertTrue(Screens.settle { activity.supportFragmentManager.findFragmentById(R.id.layout) is LoginFragment })
        form = activity.findViewById(R.id.ams_login_view)
        // This runs only once the login screen is showing.
        // badInputShowsTheScreensOwnErrorAndSendsNothing expects no recorded requests after this
        // point.
        StubServer.reset()
    }

    @After
    fun stopServer() = StubServer.stop()

    // The form's fields in the order the login view lays them out.
    private fun field(index: Int) = form.getChildAt(index) as EditText
    /**
     * In the form, child 3 is the email field, 4 the password, 6 the error area and 7 the submit
     * button.
     */
    private fun email() = field(3)
    private fun password() = field(4)
    private fun errorText() = Screens.texts(form.getChildAt(6)).joinToString()
    private fun submit() = (form.getChildAt(7) as Button).performClick()

    /**
     * A submit with only an email in place makes the password field appear. The settle result is
     * not checked, so a password that never shows makes the later steps fail.
     */
    private fun enterEmail(address: String) {
        email().setText(address)
        submit()
        Screens.settle { password().visibility == View.VISIBLE }
    }

    private fun loggedIn() = NetworkUtils.isLoggedIn(app)

    /**
     * nextStartedActivity takes the started intent off the queue, so each test checks it once.
     */
    private fun startedHome() = shadowOf(activity).nextStartedActivity?.component?.className == HomeActivity::class.java.name

    @Test
    fun anUnknownEmailRegistersAndTheSessionIsStored() {
        enterEmail("new.buyer@example.com")
        // An unknown email switches the password hint to the new-password text, the registration
        // path.
        assertEquals(activity.getString(R.string.new_password_string), password().hint.toString())
        // A blank password is refused by the screen itself.
        submit()
        // On the registration path a blank password gives a toast. On the known-email path it
        // gives the form's error text instead, as shown below.
        Screens.settle { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(activity.getString(R.string.password_required), ShadowToast.getTextOfLatestToast())
        assertTrue(StubServer.requests().none { it.endsWith("/user/register") })

        password().setText("Fresh456")
        submit()
        // A successful login finishes this activity after starting HomeActivity.
        assertTrue(Screens.settle { activity.isFinishing })
        assertTrue(startedHome())
        assertTrue(loggedIn())
        assertEquals("Bearer", ApiData.getInstance().getLoginData(app)!!.token_type)
        // The profile and cookies are answered for the new account's token only.
        assertNotNull(ApiData.getInstance().getUserProfileData(app))
        assertNotNull(ApiData.getInstance().getAuthCookies(app))
    }

    @Test
    fun aKnownEmailWithTheRightPasswordLogsIn() {
        enterEmail("anna@example.com")
        assertEquals(activity.getString(R.string.password_string), password().hint.toString())
        password().setText("Secret123")
        submit()
        assertTrue(Screens.settle { activity.isFinishing })
        assertTrue(startedHome())
        assertTrue(loggedIn())
        // The stored wishlist after login holds what the server returns for this account, here the
        // single id "12".
        assertEquals(listOf("12"), ApiData.getInstance().getWishListData(app))
    }

    @Test
    fun aWrongPasswordShowsTheServersError() {
        enterEmail("anna@example.com")
        password().setText("wrong")
        submit()
        // The server's error appears in a bottom sheet. single() requires exactly one such sheet,
        // and its texts are read from the dialog's window.
        assertTrue(Screens.settle { activity.supportFragmentManager.fragments.any { it is BottomSheetCommonFragment } })
        val sheet = activity.supportFragmentManager.fragments.filterIsInstance<BottomSheetCommonFragment>().single()
        val shown = Screens.texts(sheet.requireDialog().window!!.decorView)
        assertTrue(shown.toString(), shown.contains("The email address or password you entered is incorrect."))
        assertFalse(loggedIn())
    }

    @Test
    fun badInputShowsTheScreensOwnErrorAndSendsNothing() {
        // Trace: an empty email gives email_validation_error, then a badly formed address gives
        // invalid_email_error. Neither sends any request.
        submit()
        assertEquals(activity.getString(R.string.email_validation_error), errorText())
        email().setText("not-an-email")
        submit()
        assertEquals(activity.getString(R.string.invalid_email_error), errorText())
        assertTrue(StubServer.requests().isEmpty())

        enterEmail("anna@example.com")
        // With a known email and no password, the form shows password_validation_error and no
        // login request is sent.
        submit()
        assertEquals(activity.getString(R.string.password_validation_error), errorText())
        assertTrue(StubServer.requests().none { it.endsWith("/user/login") })
    }

    @Test
    fun forgotPasswordAndTermsOpenAndCloseLeaves() {
        enterEmail("anna@example.com")
        // Child 8 opens forgot password as a BackStackFragment, child 12 opens the terms as a
        // PageFragment, and child 0 closes the form. Closing starts HomeActivity with no session.
        form.getChildAt(8).performClick()
        assertTrue(Screens.settle { activity.supportFragmentManager.fragments.any { it is BackStackFragment } })
        form.getChildAt(12).performClick()
        assertTrue(Screens.settle { activity.supportFragmentManager.fragments.any { it is PageFragment } })
        form.getChildAt(0).performClick()
        assertTrue(startedHome())
        assertFalse(loggedIn())
    }
}
