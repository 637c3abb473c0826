/*
 * Work posted to HomeActivity's container once the home screen is asked to reload: kind 0 opens
 * the tab at [position] afresh (a new root screen for it).
 */
package callbacks

import app.galbevio.android.ui.activities.HomeActivity

class TabReloadRunnable(private val activity: HomeActivity, private val kind: Int, private val position: Int) : Runnable {
    override fun run() {
        if (kind == 0 && !activity.isFinishing) activity.selectTab(position)
    }
}
