/*
 * A gate decision handed to an observer (androidx.room.d kind 5), and the main-thread handler that
 * the observer's work is posted on.
 */
package gating

import android.os.Handler
import android.os.Looper

class Gate

object GateHandler {
    val mainHandler = Handler(Looper.getMainLooper())
}
