/*
 * Runs a no-argument action that adds or removes a product from a wishlist or bookmark list, and
 * `kind` picks the path. Kinds 0 and 1 hand the request to a post or page detail fragment while
 * that fragment's bookmarking flag is held true. Any other kind calls the wishlist add or remove
 * endpoint through the host's ProductListViewModel, or sends a signed-out user to login. The callback
 * receives the outcome as a Boolean.
 */
package productdetails

import androidx.lifecycle.viewModelScope
import app.config.AppFlags
import app.search.AddToWishListJob
import app.search.WishListUpdateJob
import app.galbevio.android.network.ApiData
import app.galbevio.android.network.models.wishlist.AddWishList
import kotlinx.coroutines.launch

class WishlistToggleAction(
    val kind: Int,
    val productId: String,
    val target: AppFragmentBase<*, *, *>,
    val callback: (Boolean) -> Unit,
    val add: Boolean
) : () -> Unit {

    /**
     * Compose hosts always get kind 2, so they always take the API branch in invoke.
     */
    constructor(owner: ComposeBlockHost, add: Boolean, productId: String, callback: (Boolean) -> Unit) :
        this(2, productId, owner, callback, add)

    override fun invoke() {
        when (kind) {
            0 -> {
                val owner = target as PostDetailFragment
                // The flag is true only for the synchronous onBookmarkClicked call, and the
                // finally block clears it even if that call throws.
                owner.bookmarking = true
                try {
                    owner.onBookmarkClicked(productId, add, callback)
                } finally {
                    owner.bookmarking = false
                }
            }
            1 -> {
                val owner = target as PageDetailFragment
                owner.bookmarking = true
                try {
                    owner.onBookmarkClicked(productId, add, callback)
                } finally {
                    owner.bookmarking = false
                }
            }
            else -> {
                val owner = target as ComposeBlockHost
                val context = owner.requireContext()
                // Missing login data or a null token both become an empty string, which is treated
                // as signed out.
                val accessToken = ApiData.getInstance().getLoginData(context)?.access_token.orEmpty()
                if (accessToken.isNotEmpty()) {
                    if (add) {
                        val resultCallback = callback
                        // Builds the auth header by prefixing the token, so a token "abc" becomes
                        // "Bearer abc".
                        val token = ("Bearer ").plus(accessToken)
                        val payload = AddWishList(productId)
                        val viewModel = owner.getViewModel()
                        // The !! throws NullPointerException if default data or any link of the
                        // config chain is null, and the remove branch below behaves the same.
                        val apiUrl = AppFlags.defaultData?.api_version_info?.api_ams_wc_post_wishlist_add?.apiUrl!!
                        val handler = WishlistResultHandler(resultCallback, 8)
                        // The job runs in viewModelScope, so it is cancelled along with the view
                        // model, and it reports through the handler.
                        viewModel.viewModelScope.launch(block = AddToWishListJob(viewModel, apiUrl, payload, token, handler, null))
                    } else {
                        val resultCallback = callback
                        val token = ("Bearer ").plus(accessToken)
                        val payload = AddWishList(productId)
                        val viewModel = owner.getViewModel()
                        val apiUrl = AppFlags.defaultData?.api_version_info?.api_ams_wc_post_wishlist_remove?.apiUrl!!
                        val handler = WishlistResultHandler(resultCallback, 9)
                        // Removal sends the same product-id-only payload to the remove URL, using
                        // WishListUpdateJob instead of AddToWishListJob.
                        viewModel.viewModelScope.launch(block = WishListUpdateJob(viewModel, apiUrl, payload, token, handler, null))
                    }
                } else {
                    // Not signed in: report failure and send the user to login
                    callback(false)
                    // Resets the API view model before pushing the login screen on top.
                    owner.apiViewModel.reset()
                    owner.addFragment(LoginFragment())
                }
            }
        }
    }
}
