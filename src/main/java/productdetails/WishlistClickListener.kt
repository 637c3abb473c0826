/*
 * Handles taps on a product's wishlist icon. Login state comes from the isLoggedIn flag in
 * CMS_SHARED_PREFERENCES. A logged-in tap gives haptic feedback and toggles the item: it is
 * removed if its id is in the stored wishlist and added otherwise. A logged-out tap shows the
 * login dialog and pushes LoginFragment. The three kinds run the same logic and differ only in
 * which WishlistIconUpdater kinds they pass, so each caller gets its own icon refresh.
 */
package productdetails

import android.content.Context
import android.view.HapticFeedbackConstants
import android.view.View
import android.widget.ImageView
import app.galbevio.android.network.ApiData
import app.galbevio.android.network.models.asyncDashboard.Value

class WishlistClickListener(val fragment: ComposeScreenHost, val item: Value, val imageView: ImageView, val kind: Int
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        // value must be the tapped View, because it is cast before kind is checked.
        val view = value as View
        when (kind) {
            0 -> {
                // A missing flag reads as false, so a fresh install is treated as logged out.
                if (fragment.requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
                        .getBoolean("isLoggedIn", false)) {
                    view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
                    if (ApiData.getInstance()
                            .getWishListData(fragment.requireContext()).contains(item.id.toString())
                    ) {
                        // Item ids are compared as strings; updater kind 1 follows a removal and
                        // kind 2 follows an addition.
                        fragment.removeFromWishlist(item.id.toString(), WishlistIconUpdater(imageView, fragment, 1))
                    } else {
                        fragment.addToWishlist(item.id.toString(), WishlistIconUpdater(imageView, fragment, 2))
                    }
                } else {
                    fragment.getLoginDialog().show()
                    fragment.addFragment(LoginFragment())
                }
            }
            1 -> {
                // Same flow as kind 0, except the wishlist is read before the haptic feedback and
                // updaters 3 and 4 are used.
                val sharedPreferences = fragment.requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
                if (sharedPreferences.getBoolean("isLoggedIn", false)) {
                    val wishListData = ApiData.getInstance().getWishListData(fragment.requireContext())
                    view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
                    if (wishListData.contains(item.id.toString())) {
                        fragment.removeFromWishlist(item.id.toString(), WishlistIconUpdater(imageView, fragment, 3))
                    } else {
                        fragment.addToWishlist(item.id.toString(), WishlistIconUpdater(imageView, fragment, 4))
                    }
                } else {
                    fragment.getLoginDialog().show()
                    fragment.addFragment(LoginFragment())
                }
            }
            else -> {
                // Every kind other than 0 and 1 lands here and uses updaters 5 and 6.
                val prefs = fragment.requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
                if (prefs.getBoolean("isLoggedIn", false)) {
                    view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
                    if (ApiData.getInstance()
                            .getWishListData(fragment.requireContext()).contains(item.id.toString())
                    ) {
                        fragment.removeFromWishlist(item.id.toString(), WishlistIconUpdater(imageView, fragment, 5))
                    } else {
                        fragment.addToWishlist(item.id.toString(), WishlistIconUpdater(imageView, fragment, 6))
                    }
                } else {
                    fragment.getLoginDialog().show()
                    fragment.addFragment(LoginFragment())
                }
            }
        }
        return Unit
    }
}
