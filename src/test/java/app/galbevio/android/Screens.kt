/*
 * Test helpers: starts the replacement server for the app, runs the main looper (and the
 * background threads that answer it) until a condition holds, and reads the texts on a screen.
 */
package app.galbevio.android

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.shadows.ShadowLooper
import server.StubServer

object Screens {

    /** Starts the server on [port] (0: a free one) and points the app at it. */
    fun startServer(port: Int = 0) {
        StubServer.reset()
        StubServer.start(port)
        System.setProperty("api.host", StubServer.url())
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
}
