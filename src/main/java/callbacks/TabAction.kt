/*
 * Actions that wait in HomeActivity (getTabAction) for a bottom tab's screen to open, and the
 * completions HomeBottomMenuRunnable hands to the open call for them: a TabAction runs on the
 * activity, a ViewAction on the view of the screen now on top. The kind is
 * 1 for these completions.
 */
package callbacks

import android.view.View
import app.galbevio.android.ui.activities.HomeActivity

class TabAction(val action: (HomeActivity) -> Unit)

class ViewAction(val action: (View) -> Unit)

class TabActionRunnable(private val activity: HomeActivity, private val tabAction: TabAction, val kind: Int) : () -> Any? {
    override fun invoke(): Any? = tabAction.action(activity)
}

class ViewActionRunnable(private val activity: HomeActivity, private val viewAction: ViewAction, val kind: Int) : () -> Any? {
    override fun invoke(): Any? = activity.currentFragment()?.view?.let(viewAction.action)
}
