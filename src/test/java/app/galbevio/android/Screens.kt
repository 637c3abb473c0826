/*
 * Test helpers: starts the replacement server for the app, runs the main looper (and the
 * background threads that answer it) until a condition holds, and reads the texts on a screen.
 */
package app.galbevio.android

import android.app.Application
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.common.ApiHelper
import app.config.AppFlags
import app.galbevio.android.network.ApiData
import app.galbevio.android.network.ApiInterface
import app.galbevio.android.network.ApiInventory
import app.galbevio.android.network.RemoteDataSource
import app.galbevio.android.network.models.login.LoginData
import app.network.repository.AppInitRepository
import app.search.SplashViewModel
import app.galbevio.android.ui.activities.HomeActivity
import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import productdetails.HomeFragment
import productdetails.LoginFragment
import server.StubServer

object Screens {

    /** Starts the server on [port] (0: a free one) and points the app at it. */
    fun startServer(port: Int = 0) {
        StubServer.reset()
        StubServer.start(port)
        System.setProperty("api.host", StubServer.url())
    }

    /** Starts the server, then loads and stores its default data as the splash does. */
    fun startWithDefaultData(app: Application): SplashViewModel {
        startServer()
        val splash = SplashViewModel(AppInitRepository(RemoteDataSource().buildApi(ApiInterface::class.java)), app)
        splash.fetchDefaultData(ApiInventory.DEFAULT_BASE_URL_V2 + "/api/default")
        check(settle { splash.defaultData.value != null })
        ApiData.getInstance().setDefaultData(app, Gson().toJson(splash.defaultData.value))
        return splash
    }

    /** Also loads the settings as the splash does; with [theme], the default data's theme is applied first. */
    fun startWithSettings(app: Application, theme: Boolean = false): SplashViewModel {
        val splash = startWithDefaultData(app)
        val data = splash.defaultData.value!!
        if (theme) AppFlags.applyTheme(data, app)
        splash.fetchAllSettings(data.api_version_info!!.api_ams_wc_get_all_settings!!.apiUrl!!)
        check(settle { splash.allSettingsData.value != null })
        return splash
    }

    /** Logs the server's user in and stores the session as the login screen does. */
    fun logIn(app: Application, email: String = "anna@example.com", password: String = "Secret123"): LoginData {
        val api = RemoteDataSource().buildApi(ApiInterface::class.java)
        val url = ApiData.getInstance().getDefaultData(app).api_version_info!!.api_ams_wc_login!!.apiUrl!!
        val login = runBlocking { api.login(url, ApiHelper().requestHeaders(), mapOf("username" to email, "password" to password)) }
        ApiData.getInstance().setLoginData(app, Gson().toJson(login))
        app.getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE).edit().putBoolean("isLoggedIn", true).commit()
        return login
    }

    /** Logs the server's user in on the login screen on top of [activity], as a user does, and waits until it has closed. */
    fun logInOnScreen(activity: HomeActivity) {
        val form = (activity.currentFragment() as LoginFragment).binding.amsLoginView
        fun field(index: Int, text: String) = (form.getChildAt(index) as EditText).setText(text)
        field(3, "anna@example.com")
        form.getChildAt(7).performClick()
        check(settle { form.getChildAt(4).isShown })
        field(4, "Secret123")
        form.getChildAt(7).performClick()
        check(settle { activity.currentFragment() !is LoginFragment })
    }

    /** Runs the main looper until [done] or [timeoutMs] passes; true when [done] held. */
    fun settle(timeoutMs: Long = 15000, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS)
            if (done()) return true
            Thread.sleep(20)
        }
        return false
    }

    /**
     * Destroys a Compose test's activity and runs what it left queued, so that no frame is left
     * waiting when the test ends: one dropped with the test's looper keeps later screens still.
     */
    fun finishFrames(activity: ActivityController<*>?) {
        activity?.pause()?.stop()?.destroy()
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS)
    }

    /** HomeActivity started as the launcher does, once its home screen has loaded its sections. */
    fun openHome(): Pair<HomeActivity, HomeFragment> {
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val home = activity.currentFragment() as HomeFragment
        assertTrue(settle { home.viewModel.rawSections.isNotEmpty() && home.viewModel.isLoading == false })
        return activity to home
    }

    /** The first view under [view] (itself included) of [type] that [match] accepts. */
    fun <T : View> find(view: View, type: Class<T>, match: (T) -> Boolean = { true }): T? = view.takeIf { type.isInstance(it) && match(type.cast(it)) }?.let { type.cast(it) }
        ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), type, match) } }

    /** The first TextView under [view] that shows [text]; with [shown], only one that is on screen. */
    fun textView(view: View, text: String, shown: Boolean = false): TextView? = (view as? TextView)?.takeIf { it.text == text && (!shown || it.isShown) }
        ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { textView(g.getChildAt(it), text, shown) } }

    /** The texts of the visible TextViews under [view], in drawing order. */
    fun texts(view: View): List<String> {
        if (view.visibility != View.VISIBLE) return emptyList()
        val own = (view as? TextView)?.text?.toString()?.takeIf { it.isNotBlank() }
        val children = (view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { texts(g.getChildAt(it)) } }
        return listOfNotNull(own) + (children ?: emptyList())
    }

    /** The Compose semantics nodes under [view], in drawing order. */
    fun nodes(view: View): List<SemanticsNode> {
        fun walk(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap(::walk)
        if (view is RootForTest) return walk(view.semanticsOwner.unmergedRootSemanticsNode)
        return (view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { nodes(g.getChildAt(it)) } } ?: emptyList()
    }

    /** The texts Compose draws under [view], in drawing order. */
    fun composeTexts(view: View) = nodes(view).mapNotNull { n -> n.config.getOrNull(SemanticsProperties.Text)?.joinToString { it.text } }

    /** Taps the innermost clickable Compose node that shows [text]. */
    fun tapText(view: View, text: String) {
        fun has(n: SemanticsNode): Boolean = n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true || n.children.any(::has)
        nodes(view).last { it.config.getOrNull(SemanticsActions.OnClick) != null && has(it) }.config[SemanticsActions.OnClick].action!!.invoke()
    }
}
