/*
 * Runs network-state work for HomeActivity, chosen by kind. Kind 0 makes sure an added
 * AttributeFragment is present, unless APPETIZE_BUILD is set, and then sets the network state to
 * false. Other kinds act on networkListener. Inside MainActivity the listener handles the restore
 * itself; otherwise the listener is removed, the home tabs are reset and the state is set to true.
 */
package callbacks

import app.galbevio.android.network.API
import app.galbevio.android.ui.activities.HomeActivity
import app.galbevio.android.ui.activities.MainActivity
import productdetails.AttributeFragment

class HomeFragmentCheck(private val activity: HomeActivity, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                // With APPETIZE_BUILD set, no fragment is added, but the network state is still
                // set to false below.
                if (!API.APPETIZE_BUILD) {
                    val fragments = activity.supportFragmentManager.fragments
                    if (fragments.isNotEmpty()) {
                        var attributeFragmentFound = false
                        // Only an AttributeFragment that is currently added counts, so a detached
                        // one does not stop a new one from being added.
                        for (fragment in fragments) {
                            if (fragment is AttributeFragment && fragment.isAdded) {
                                attributeFragmentFound = true
                                break
                            }
                        }

                        if (!attributeFragmentFound) {
                            activity.addFragment(AttributeFragment(), true)
                            activity.onNetworkFragmentShown()
                        }
                    } else {
                        // With an empty fragment list the fragment is added directly, since the
                        // loop would find nothing.
                        activity.addFragment(AttributeFragment(), true)
                        activity.onNetworkFragmentShown()
                    }
                }
                activity.updateNetworkState(false)
            }
            else -> {
            val listener = activity.networkListener
            // A listener that is not added is ignored, because requireActivity throws when the
            // fragment has no activity.
            if (listener.isAdded) {
                if (listener.requireActivity() is MainActivity) {
                    listener.reloadData()
                } else {
                    if (listener.isAdded) {
                        if (listener.requireActivity() is HomeActivity) {
                            (listener.requireActivity() as HomeActivity).removeFragment(listener)
                        }
                    }
                    // The tab is reset to 0 and the tabs are reloaded before the network state is
                    // set to true.
                    activity.selectTab(0)
                    activity.reloadTabs()
                    activity.updateNetworkState(true)
                }
            }
        }
        }

    }
}
