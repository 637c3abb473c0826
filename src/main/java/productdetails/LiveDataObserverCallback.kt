/*
 * Work run on the main thread for each gate decision that androidx.room.d kind 5 receives.
 */
package productdetails

import gating.Gate

fun interface LiveDataObserverCallback {
    fun invoke(gate: Gate)
}
