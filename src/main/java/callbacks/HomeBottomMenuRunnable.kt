/*
 * Opens the content of a bottom menu tab in HomeActivity once that tab's fragment is ready. Kind 0
 * looks up the selected tab's fragment and menu item and reposts itself on the home container
 * until the fragment is added, for at most five retries. It then opens the item through the first
 * route that fits: fixed screen, known type, link, or item. Other kinds pass the item at index to
 * onBottomMenuItemSelected. For kind 0, index counts retries rather than a tab position.
 */
package callbacks

import app.galbevio.android.network.models.defaultData.BottomMenuItems
import app.galbevio.android.ui.activities.HomeActivity

class HomeBottomMenuRunnable(
    private val activity: HomeActivity,
    private val index: Int,
    private val kind: Int,
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                // A null selected tab falls back to tab 0, which indexes both the container
                // fragment and tabMenuItems.
                val tabIndex = activity.selectedTabIndex ?: 0
                val fragment = activity.mBinding.homeContainer.getCurrentFragment(tabIndex)
                val menuItems = activity.tabMenuItems.get(tabIndex) as BottomMenuItems?

                if (menuItems != null) {
                    val tabAction = activity.getTabAction(tabIndex)
                    // True when the tab has no action, which is also the case in which completion
                    // is null.
                    val isFlagActivity = (activity.getTabAction(tabIndex) == null)

                    // Wraps the tab action in a kind 1 runnable that is passed to the open call.
                    // An action of any other type throws.
                    val completion: (() -> Any?)? = when (tabAction) {
                        is TabAction -> TabActionRunnable(activity, tabAction, 1)
                        is ViewAction -> ViewActionRunnable(activity, tabAction, 1)
                        null -> null
                        else -> throw NoWhenBranchMatchedException()
                    }

                    // Retry up to five times while the current fragment is not yet attached.
                    val shouldRetry = fragment != null && !fragment.isAdded && index < 5
                    // A null fragment skips retrying and goes straight to opening. For example, a
                    // run with index 4 reposts with index 5, and the run with index 5 opens even
                    // if the fragment is still not added.
                    if (shouldRetry) {
                        activity.mBinding.homeContainer.post(HomeBottomMenuRunnable(activity, index + 1, 0))
                    } else {
                        when {
                            // The checks run in order, so a fixed screen type takes precedence
                            // over a known type, and a non-empty link takes precedence over the
                            // two item checks.
                            activity.isFixedScreenType(menuItems.item_type) -> {
                                activity.openFixedScreen(fragment, isFlagActivity, completion, androidx.room.h_2(9))
                            }
                            activity.isKnownType(menuItems.item_type) -> {
                                activity.openByType(menuItems.item_type, fragment, isFlagActivity, completion, androidx.room.h_2(9))
                            }
                            else -> {
                                val link = activity.getItemLink(menuItems)
                                if (!link.isNullOrEmpty()) {
                                    activity.openLink(link, fragment, isFlagActivity, completion, androidx.room.h_2(9))
                                } else if (activity.canOpenItem(menuItems)) {
                                    activity.openItem(menuItems, fragment, isFlagActivity, completion, androidx.room.h_2(9))
                                } else if (activity.canOpenItemDirectly(menuItems)) {
                                    activity.openItemDirectly(menuItems, fragment, isFlagActivity, completion, androidx.room.h_2(9))
                                }
                            }
                        }
                    }
                }
            }
            else -> {
            // Here index is a position in bottomMenuItems. The item may be null and is passed on
            // unchanged.
            val menuItem = activity.bottomMenuItems.get(index) as BottomMenuItems?

                activity.onBottomMenuItemSelected(menuItem, index)

            }
        }
    }
}
