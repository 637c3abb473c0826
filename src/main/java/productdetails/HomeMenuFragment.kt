/*
 * The side menu opened from the home header: one row per menu item of the default data; a tap
 * closes the menu and opens the item through HomeActivity.
 */
package productdetails

import app.galbevio.android.ui.activities.HomeActivity

class HomeMenuFragment : TitledListFragment() {
    override fun rows(): List<Pair<String, (() -> Unit)?>> {
        val home = activity as? HomeActivity ?: return emptyList()
        return home.sideMenuItems().map { item ->
            (item.title ?: "") to {
                home.removeFragment(this)
                home.openSideMenuItem(item)
            }
        }
    }
}
