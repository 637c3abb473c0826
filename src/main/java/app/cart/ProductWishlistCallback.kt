/*
 * Runs a wishlist tap from a home product card once the feature is open to the user. Logged out,
 * it opens the login screen inside HomeActivity, which replays the tap once signed in; logged in,
 * it adds or removes the product on the server and reports the new state (1 in the list, 0 out
 * of it) to the home refresh callback. From the web view screen, it loads the screen's content.
 */
package app.cart

import android.os.Bundle
import app.config.NetworkUtils
import app.galbevio.android.ui.activities.HomeActivity
import app.search.ApiViewModel
import productdetails.CustomWebFragment
import productdetails.HomeFragment
import productdetails.HomeRefreshCallback
import productdetails.LoginFragment
import wishlist.WishlistCallback

class ProductWishlistCallback private constructor(private val run: () -> Unit) : () -> Unit {

    constructor(fragment: HomeFragment, productId: String, isWishlisted: Boolean, authViewModel: ApiViewModel, callback: HomeRefreshCallback) :
        this({ wishlistTap(fragment, productId, isWishlisted, authViewModel, callback) })

    /** The web view screen's first load, once its feature is open: loads its content. */
    constructor(fragment: CustomWebFragment, bundle: Bundle?, id: String?, title: String?, hideHeader: Boolean) :
        this({ fragment.loadWebContent(bundle, id, title, hideHeader) })

    override fun invoke() = run()

    private companion object {
        fun wishlistTap(fragment: HomeFragment, productId: String, isWishlisted: Boolean, authViewModel: ApiViewModel, callback: HomeRefreshCallback) {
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
}
