/*
 * The account jobs of a logged-in user opened in HomeActivity, against the replacement server:
 * change password (ChangePasswordComposeFragment, and the form ChangePasswordFragment through
 * ClickDispatcher 10) and its errors; edit profile
 * (EditProfileFragment, ClickDispatcher 12; the Compose EditProfileFragmentCompose) saved and
 * stored (androidx.room.d kinds 27, 28), and its empty-name check.
 */
package app.galbevio.android

import android.app.Application
import android.content.Context
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import app.common.ApiHelper
import app.galbevio.android.network.ApiData
import app.galbevio.android.network.ApiInterface
import app.galbevio.android.network.ApiInventory
import app.galbevio.android.network.RemoteDataSource
import app.galbevio.android.network.models.defaultData.ApiVersionInfo
import app.galbevio.android.ui.activities.HomeActivity
import app.network.repository.AppInitRepository
import app.search.SplashViewModel
import com.appmysite.baselibrary.bottomsheet.BottomSheetCommonFragment
import com.appmysite.baselibrary.changePassword.AMSChangePasswordView
import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import productdetails.ChangePasswordComposeFragment
import productdetails.EditProfileFragment
import productdetails.ChangePasswordFragment
import org.robolectric.shadows.ShadowToast
import org.junit.Assert.assertEquals
import androidx.lifecycle.ViewModelProvider
import app.search.ApiViewModel
import server.StubServer
import android.app.AlertDialog
import android.view.View
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.AnnotatedString
import org.robolectric.shadows.ShadowAlertDialog
import productdetails.EditProfileFragmentCompose

/**
 * JUnit makes a new instance for each test, so app, api and urls are set up again every time and
 * nothing in these fields carries from one test to the next.
 */
@RunWith(RobolectricTestRunner::class)
class AccountScreensTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Lazy, so the client is first built when a test calls login or getUserProfile, which is after
     * start has run.
     */
    private val api by lazy { RemoteDataSource().buildApi(ApiInterface::class.java) }
    /**
     * The endpoint addresses from the stored default data's api_version_info. Reading them before
     * start has run throws UninitializedPropertyAccessException.
     */
    private lateinit var urls: ApiVersionInfo

    /** The default data as the splash stores it, and anna logged in. */
    @Before
    fun start() {
        val splash = Screens.startWithDefaultData(app)
        // Each !! fails the setup itself when the splash holds no default data or no version info,
        // rather than letting every test fail later on a null address.
        urls = splash.defaultData.value!!.api_version_info!!
        Screens.logIn(app)
    }

    @After
    fun stopServer() = StubServer.stop()

    /**
     * Returns the server's login answer, or null when the call throws. The password tests read
     * null as a refused password.
     */
    private fun login(password: String) = runBlocking {
        runCatching { api.login(urls.api_ams_wc_login!!.apiUrl!!, ApiHelper().requestHeaders(), mapOf("username" to "anna@example.com", "password" to password)) }.getOrNull()
    }

    /** Opens the change-password screen, types the three fields and presses continue; the popup shown. */
    private fun changePassword(current: String, new: String): BottomSheetCommonFragment {
        // setup() takes the activity through create, start and resume, so fragments can be added
        // to it at once. Each call builds a new HomeActivity.
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        activity.addFragment(ChangePasswordComposeFragment(), true)
        assertTrue(Screens.settle { activity.currentFragment() is ChangePasswordComposeFragment })
        val view = activity.findViewById<AMSChangePasswordView>(R.id.change_password_view)
        // The fields are found by position in the second child of the change-password view.
        // Children 1 to 3 are the current, new and repeated passwords, and child 5 is pressed as
        // continue. Any change to that view's layout moves these indexes.
        val form = view.getChildAt(1) as ViewGroup
        // new is written twice, so the repeat always matches here. For example, ("Secret123",
        // "NewSecret456") puts Secret123 in child 1 and NewSecret456 in children 2 and 3.
        listOf(current, new, new).forEachIndexed { i, text -> (form.getChildAt(i + 1) as EditText).setText(text) }
        (form.getChildAt(5) as Button).performClick()
        // This is a function, not a value, so each call searches the fragment manager again. The
        // sheet only appears after the server answers, so a lookup made once right after the click
        // would be null.
        fun popup() = activity.supportFragmentManager.fragments.filterIsInstance<BottomSheetCommonFragment>().firstOrNull()
        // Waits for the dialog to be showing, not just for the fragment to be added, because the
        // callers read their texts from the dialog's window.
        assertTrue(Screens.settle { popup()?.dialog?.isShowing == true })
        return popup()!!
    }

    @Test
    fun changePasswordOnTheServerShowsTheResult() {
        // Passes only when both sides agree: the sheet reports success, the server accepts the new
        // password and it refuses the old one.
        val texts = Screens.texts(changePassword("Secret123", "NewSecret456").dialog!!.window!!.decorView)
        assertTrue(texts.toString(), texts.contains("Account details changed successfully"))
        assertTrue(login("NewSecret456") != null)
        assertTrue(login("Secret123") == null)
    }

    @Test
    fun wrongCurrentPasswordShowsTheServersMessage() {
        // The sheet shows the server's own wording. The old password still logs in afterwards,
        // which shows nothing changed on the server.
        val texts = Screens.texts(changePassword("Wrong000", "NewSecret456").dialog!!.window!!.decorView)
        assertTrue(texts.toString(), texts.contains("The current password is incorrect."))
        assertFalse(login("Secret123") == null)
    }

    @Test
    fun changePasswordFormRefusesAMismatchedRepeat() {
        // The view-binding form. Its match check runs on submit and needs no server answer.
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val fragment = ChangePasswordFragment()
        activity.addFragment(fragment, true)
        // === requires this very instance to be current. view != null waits until the view, and so
        // the binding, exists.
        assertTrue(Screens.settle { activity.currentFragment() === fragment && fragment.view != null })
        val form = fragment.binding
        form.etOldPassword.setText("Secret123")
        form.etNewPassword.setText("NewSecret456")
        form.etConfirmPassword.setText("NewSecret457")
        form.btnSubmit.performClick()
        // The repeat differs from the new password by one character, and that is enough for the
        // error to be set on tilConfirmPassword.
        assertEquals("The passwords do not match", form.tilConfirmPassword.error.toString())
    }

    /**
     * Returns both objects. The caller can then check that the activity moved away from the
     * fragment, or read the fragment's binding.
     */
    private fun editProfile(first: String, last: String): Pair<HomeActivity, EditProfileFragment> {
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val fragment = EditProfileFragment()
        activity.addFragment(fragment, true)
        assertTrue(Screens.settle { activity.currentFragment() === fragment && fragment.view != null })
        fragment.binding.etFirstName.setText(first)
        fragment.binding.etLastName.setText(last)
        fragment.binding.btnSubmit.performClick()
        return activity to fragment
    }

    @Test
    fun editProfileSavesOnTheServerAndStoresIt() {
        val (activity, fragment) = editProfile("Anne", "Borg")
        // A successful save is recognised by the form leaving the screen. Only after that are the
        // toast, the stored profile, the view model flag and the server's copy checked.
        assertTrue(Screens.settle { activity.currentFragment() !== fragment })
        assertEquals("Profile updated successfully", ShadowToast.getTextOfLatestToast())
        val stored = ApiData.getInstance().getUserProfileData(app)!!
        assertEquals("Anne Borg", "${stored.first_name} ${stored.last_name}")
        // ViewModelProvider(activity) gives back the activity-scoped ApiViewModel the screens
        // share, so profileUpdated shows what the fragment reported.
        assertEquals(true, ViewModelProvider(activity)[ApiViewModel::class.java].profileUpdated.value)
        val token = ApiData.getInstance().getLoginData(app)!!.access_token
        // The server copy is fetched with the stored login's access token as a Bearer header. This
        // proves the save reached the server and is not only held locally.
        val server = runBlocking { api.getUserProfile(urls.api_ams_wc_get_user_profile!!.apiUrl!!, ApiHelper().requestHeaders("Bearer $token")) }
        assertEquals("Anne Borg", "${server.first_name} ${server.last_name}")
    }

    @Test
    fun editProfileWithAnEmptyFirstNameShowsItsErrorAndSendsNothing() {
        val (_, fragment) = editProfile("", "Borg")
        // The condition is always false, so this simply lets the app run for the whole limit.
        // Checking right after the click could miss a request that is sent late.
        Screens.settle(500) { false }
        assertEquals("Please enter your first name", fragment.binding.tilFirstName.error.toString())
        // Requests are logged as "METHOD path" strings. Any POST whose path ends in /profile would
        // count as a save.
        assertFalse(StubServer.requests().any { it.startsWith("POST") && it.endsWith("/profile") })
    }

    /** Opens the Compose edit screen, types both names through their fields and taps Save. */
    private fun editProfileCompose(first: String, last: String): List<SemanticsNode> {
        // The controller is kept, not only its activity, because finishFrames is handed the
        // controller at the end.
        val controller = Robolectric.buildActivity(HomeActivity::class.java).setup()
        val fragment = EditProfileFragmentCompose()
        controller.get().addFragment(fragment, true)
        fun nodes(): List<SemanticsNode> {
            // Returns an empty list while the fragment has no view or its ComposeView has no root
            // yet. Because of this, settle can keep polling before the screen exists. The tree is
            // flattened depth first, parents before children.
            val root = (fragment.view?.let { fragment.binding.composeView.getChildAt(0) } as? ViewRootForTest)?.semanticsOwner?.rootSemanticsNode ?: return emptyList()
            fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
            return all(root)
        }
        // Waits for exactly two text fields. zip then pairs them in tree order, so the first field
        // gets first and the second gets last.
        assertTrue(Screens.settle { nodes().count { it.config.getOrNull(SemanticsActions.SetText) != null } == 2 })
        nodes().filter { it.config.getOrNull(SemanticsActions.SetText) != null }.zip(listOf(first, last))
            .forEach { (field, text) -> field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text)) }
        // The condition is always false, so the typed text gets time to reach the screen's state
        // before Save is tapped.
        Screens.settle(300) { false }
        // The first node whose role is Button is treated as Save.
        nodes().first { it.config.getOrNull(SemanticsProperties.Role) == Role.Button }
            .config[SemanticsActions.OnClick].action!!.invoke()
        Screens.settle(500) { false }
        // The nodes are read before finishFrames, so the caller can still look for the error text
        // in them.
        return nodes().also { Screens.finishFrames(controller) }
    }

    @Test
    fun editProfileComposeSavesOnTheServerAndShowsItsDialog() {
        editProfileCompose("Anne", "Borg")
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        // single() also requires that the message view holds exactly one text.
        assertEquals("Your profile has been successfully updated", Screens.texts(dialog.findViewById<View>(android.R.id.message)).single())
        assertEquals("Borg", ApiData.getInstance().getUserProfileData(app)!!.last_name)
    }

    @Test
    fun editProfileComposeWithAnEmptyLastNameShowsItsError() {
        val nodes = editProfileCompose("Anne", "")
        // The error can sit in any node's Text values anywhere in the tree, not only in the
        // last-name field.
        assertTrue(nodes.any { it.config.getOrNull(SemanticsProperties.Text).orEmpty().any { t -> t.text == "Please enter your last name" } })
        assertFalse(StubServer.requests().any { it.startsWith("POST") && it.endsWith("/profile") })
    }
}
