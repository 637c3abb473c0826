/*
 * Runs a wishlist tap from a home product card once the feature is open to the user. Logged out,
 * it opens the login screen inside HomeActivity, which replays the tap once signed in; logged in,
 * it adds or removes the product on the server and reports the new state (1 in the list, 0 out
 * of it) to the home refresh callback.
 */
package app.cart

import app.config.NetworkUtils
import app.galbevio.android.ui.activities.HomeActivity
import app.search.ApiViewModel
import productdetails.HomeFragment
import productdetails.HomeRefreshCallback
import productdetails.LoginFragment
import wishlist.WishlistCallback

class ProductWishlistCallback(
    private val fragment: HomeFragment,
    private val productId: String,
    private val isWishlisted: Boolean,
    private val authViewModel: ApiViewModel,
    private val callback: HomeRefreshCallback,
) : () -> Unit {

    override fun invoke() {
        if (!fragment.isAdded) return
        if (!NetworkUtils.isLoggedIn(fragment.requireContext())) {
            val login = LoginFragment()
            login.startsHomeActivity = false
            login.wishlistProductId = productId
            login.wishlistAction = !isWishlisted
            login.wishlistCallback = WishlistCallback { id, add -> ProductWishlistCallback(fragment, id, !add, authViewModel, callback).invoke() }
            (fragment.requireActivity() as? HomeActivity)?.addFragment(login, true)
            return
        }
        val done: (Boolean) -> Unit = { ok ->
            val added = if (ok) !isWishlisted else isWishlisted
            if (ok) CartWishListHelper.updateLocalWishList(fragment.requireContext(), productId, added)
            callback.invoke(productId, if (added) 1 else 0)
        }
        if (isWishlisted) CartWishListHelper.removeFromWishList(fragment, productId, done)
        else CartWishListHelper.addToWishList(fragment, productId, done)
    }
}
