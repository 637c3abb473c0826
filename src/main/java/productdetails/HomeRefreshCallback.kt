/*
 * Brings the home screen in step after a product action. Kind 0 follows a cart quantity change:
 * the sections are rebuilt from the stored cart and the activity's cart badge is refreshed. Kind 1
 * follows a wishlist change: the sections are rebuilt from the stored wishlist.
 */
package productdetails

import app.galbevio.android.ui.activities.HomeActivity

class HomeRefreshCallback(private val fragment: HomeFragment, private val kind: Int) : HomeClickCallback {
    override fun invoke(productId: String, value: Int) {
        if (!fragment.isAdded) return
        fragment.viewModel.onResumed()
        if (kind == 0) (fragment.activity as? HomeActivity)?.refreshCartBadge()
    }
}
