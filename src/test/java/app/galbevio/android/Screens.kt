/*
 * Test helpers: starts the replacement server for the app, runs the main looper (and the
 * background threads that answer it) until a condition holds, and reads the texts on a screen
 * (of its views, or of its Compose content) and clicks Compose content by its text.
 */
package app.galbevio.android

import android.app.Application
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.common.ApiHelper
import app.galbevio.android.network.ApiData
import app.galbevio.android.network.ApiInterface
import app.galbevio.android.network.ApiInventory
import app.galbevio.android.network.RemoteDataSource
import app.galbevio.android.network.models.login.LoginData
import app.network.repository.AppInitRepository
import app.search.SplashViewModel
import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import org.robolectric.shadows.ShadowLooper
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
        check(settle { splash.DefaultData.value != null })
        ApiData.getInstance().setDefaultData(app, Gson().toJson(splash.DefaultData.value))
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

    /** The texts of the visible TextViews under [view], in drawing order. */
    fun texts(view: View): List<String> {
        if (view.visibility != View.VISIBLE) return emptyList()
        val own = (view as? TextView)?.text?.toString()?.takeIf { it.isNotBlank() }
        val children = (view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { texts(g.getChildAt(it)) } }
        return listOfNotNull(own) + (children ?: emptyList())
    }

    /** The Compose semantics nodes under [view], in drawing order. */
    private fun nodes(view: View): List<SemanticsNode> = when (view) {
        is ViewRootForTest -> nodes(view.semanticsOwner.unmergedRootSemanticsNode)
        is ViewGroup -> (0 until view.childCount).flatMap { nodes(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }

    private fun texts(node: SemanticsNode) = node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }

    /** The texts of the Compose content under [view], in drawing order. */
    fun composeTexts(view: View): List<String> = nodes(view).flatMap { texts(it) }

    /** Clicks the clickable Compose node under [view] that holds [text]. */
    fun clickCompose(view: View, text: String) {
        nodes(view).first { it.config.getOrNull(SemanticsActions.OnClick) != null && nodes(it).any { n -> text in texts(n) } }
            .config[SemanticsActions.OnClick].action!!.invoke()
    }
}
