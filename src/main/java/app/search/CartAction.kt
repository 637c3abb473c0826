/*
 * Opens the cart from a screen's title bar, through the host HomeActivity's cart screen.
 */
package app.search

import app.galbevio.android.network.models.defaultData.DefaultData
import app.galbevio.android.ui.activities.HomeActivity
import common.BaseFragment

class CartAction(
    val defaultData: DefaultData?,
    val settingsData: Any?,
    val kind: Int,
    val fragment: BaseFragment<*, *, *>
) : () -> Unit {
    override fun invoke() {
        if (fragment.isAdded) (fragment.requireActivity() as? HomeActivity)?.openByType("cart", null, false, null) {}
    }
}
