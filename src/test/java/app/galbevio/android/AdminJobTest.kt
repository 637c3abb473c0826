/*
 * Job 23: the demo build's start loads its data and leads to the login screen, whose close opens
 * home with its tabs, and HomeActivity's all-apps icon opens
 * AuthActivity, where the admin logs in, sees the apps in pages, refreshes them from the floating
 * icon, opens one and logs out; a refused login stays on the login screen.
 */
package app.galbevio.android

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.galbevio.android.databinding.FragmentAdminLoginBinding
import app.galbevio.android.databinding.FragmentMyAppsBinding
import app.galbevio.android.network.API
import app.galbevio.android.ui.activities.AuthActivity
import app.galbevio.android.ui.activities.CheckoutActivity
import app.galbevio.android.ui.activities.HomeActivity
import com.appmysite.baselibrary.login.AMSLoginView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import productdetails.AdminLoginFragment
import productdetails.LoginFragment
import productdetails.PagedDataHolder
import server.StubServer

/**
 * Every test runs against a fresh replacement server with the fake key store installed. The admin
 * token and the demo switch are fields on API rather than on the test, so stop sets IS_DEMO back
 * to false for the tests that run after it.
 */
@RunWith(RobolectricTestRunner::class)
class AdminJobTest {

    @Before
    fun start() {
        FakeAndroidKeyStore.install()
        Screens.startServer()
        // Clears any token left from an earlier test. The logout and refused-login tests then
        // expect it to be the empty string again.
        API.AMSAdminToken = ""
        API.IS_DEMO = true
    }

    @After
    fun stop() {
        API.IS_DEMO = false
        StubServer.stop()
    }

    /**
     * Fills the form and presses login but does not wait for the answer. Each caller waits for the
     * outcome it expects.
     */
    private fun login(activity: AuthActivity, password: String) {
        assertTrue(Screens.settle { (activity.currentFragment as? AdminLoginFragment)?.view != null })
        // The cast fails if any other fragment is current at this point.
        val form = activity.currentFragment!!.requireBinding() as FragmentAdminLoginBinding
        form.etEmail.setText("admin@example.com")
        form.etPassword.setText(password)
        form.btnLogin.performClick()
    }

    /**
     * Depth-first search for the first RecyclerView at or under view. firstNotNullOf throws
     * NoSuchElementException when there is none.
     */
    private fun list(view: View): RecyclerView =
        view as? RecyclerView ?: (0 until (view as ViewGroup).childCount).firstNotNullOf { i ->
            view.getChildAt(i).let { it as? RecyclerView ?: (it as? ViewGroup)?.let(::list) }
        }

    @Test
    fun theDemoStartGoesToLoginAndHomesAllAppsIconOpensTheAdminScreens() {
        val splash = Robolectric.buildActivity(CheckoutActivity::class.java).setup().get()
        assertTrue(Screens.settle { splash.supportFragmentManager.findFragmentById(R.id.layout) is LoginFragment })
        // Continue asks the server with the default data's address; the close opens a working home.
        val form = splash.findViewById<AMSLoginView>(R.id.ams_login_view)
        (form.getChildAt(3) as EditText).setText("anna@example.com")
        // Positions in the login view as this test uses them: child 3 is the email field, child 7
        // is continue, child 4 becomes visible once the server has answered, and child 0 closes
        // the screen.
        form.getChildAt(7).performClick()
        assertTrue(Screens.settle { form.getChildAt(4).visibility == View.VISIBLE })
        form.getChildAt(0).performClick()
        // nextStartedActivity only records the intent. Home is therefore built on its own below,
        // to check its tabs and the all-apps icon.
        assertEquals(HomeActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        assertTrue(home.isBottomNavVisible())
        assertEquals(View.VISIBLE, home.mBinding.imgAllApps.visibility)
        home.mBinding.imgAllApps.performClick()
        assertEquals(AuthActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
    }

    @Test
    fun adminLogsInPagesRefreshesOpensAnAppAndLogsOut() {
        val activity = Robolectric.buildActivity(AuthActivity::class.java).setup().get()
        login(activity, "Admin123")
        assertTrue(Screens.settle { (activity.currentFragment as? PagedDataHolder)?.view != null })
        val apps = (activity.currentFragment!!.requireBinding() as FragmentMyAppsBinding).amsMyApp
        val recycler = list(apps)
        // A page of 20, then the short last page of 3
        assertTrue(Screens.settle { recycler.adapter!!.itemCount == 23 })
        assertTrue(Screens.texts(apps).contains("Bakery"))
        // The number of list requests is counted before the refresh. The floating icon passes only
        // if it causes at least one more.
        val loads = StubServer.requests().count { it == "GET /api/admin/apps" }
        assertEquals(2, loads)
        activity.mBinding.imgAllApps.performClick()
        assertTrue(Screens.settle { StubServer.requests().count { it == "GET /api/admin/apps" } > loads })

        // The first item is scrolled into place and the test waits for its holder to exist, since
        // only a laid-out item has a view that can be clicked.
        recycler.scrollToPosition(0)
        assertTrue(Screens.settle { recycler.findViewHolderForAdapterPosition(0) != null })
        recycler.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Opening an app is judged by its effects: the app's client id is stored in these
        // preferences, and an activity of this package is started.
        val prefs = activity.getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
        assertEquals("client-101", prefs.getString("client_id", ""))
        assertEquals(activity.packageName, shadowOf(activity).nextStartedActivity.component!!.packageName)

        // Child 0 of the apps view is clicked as logout. The test then expects the login screen,
        // the token cleared and a POST to the logout path.
        apps.getChildAt(0).performClick()
        assertTrue(Screens.settle { activity.currentFragment is AdminLoginFragment })
        assertEquals("", API.AMSAdminToken)
        assertTrue(StubServer.requests().contains("POST /api/admin/logout"))
    }

    @Test
    fun aRecreatedActivityKeepsItsOneScreen() {
        val controller = Robolectric.buildActivity(AuthActivity::class.java).setup()
        assertTrue(Screens.settle { (controller.get().currentFragment as? AdminLoginFragment)?.view != null })
        // After recreation the saved fragment is restored. The count requires that no second
        // fragment was added to the same container on top of it.
        controller.recreate()
        val activity = controller.get()
        assertTrue(Screens.settle { activity.supportFragmentManager.findFragmentById(R.id.idFrameLayout) != null })
        assertEquals(1, activity.supportFragmentManager.fragments.count { it.id == R.id.idFrameLayout })
    }

    @Test
    fun aRefusedLoginStaysOnTheLoginScreen() {
        val activity = Robolectric.buildActivity(AuthActivity::class.java).setup().get()
        login(activity, "wrong")
        val form = activity.currentFragment!!.requireBinding() as FragmentAdminLoginBinding
        // Waits for the error text because the refusal arrives asynchronously from the server.
        assertTrue(Screens.settle { form.tvError.text.isNotEmpty() })
        assertEquals("The email or password is not right.", form.tvError.text.toString())
        assertTrue(activity.currentFragment is AdminLoginFragment)
        assertEquals("", API.AMSAdminToken)
    }
}
