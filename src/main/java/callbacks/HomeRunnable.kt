/*
 * Runs the home screen's no-argument actions, picked by an integer: 0 shows a ChatFragment on the
 * back stack, 1 gives haptic feedback and then opens all apps, and any other value asks the
 * activity to open the chat page.
 */
package callbacks

import android.view.HapticFeedbackConstants
import app.galbevio.android.ui.activities.HomeActivity
import productdetails.ChatFragment

/**
 * No-argument callback for the home screen; [action] selects which handler runs.
 */
class HomeRunnable(
    val activity: HomeActivity,
    val action: Int,
) : Function0<Unit> {

    override fun invoke() {
        val homeActivity = this.activity
        when (this.action) {
            0 -> {
                val chatFragment = ChatFragment()
                homeActivity.loadFragment(fragment = chatFragment, addToBackStack = true)
            }
            1 -> {
                homeActivity.mBinding.imgAllApps.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
                homeActivity.onAllAppsClick()
            }
            else -> {
                val runnableChat = HomeRunnable(homeActivity, 0)
                // The action-0 runnable lets openPage load the chat fragment by calling it.
                homeActivity.openPage(pageType = "chat", url = null, callback = runnableChat)
            }
        }
    }
}
