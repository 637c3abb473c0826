/*
 * Routes results to a host fragment, with the `kind` chosen at construction picking the branch
 * that handles each one. Kinds 1 to 3 store wishlist or profile data through ApiData, refresh the
 * list and mark the shared view model's wishlist screen as loaded and ready. Kinds 0, 4 and 5 only
 * adjust loading or refresh state. Any other kind launches a Play Billing flow for the host's
 * pending product. Everything runs inside with(fragment), so binding(), sharedViewModel() and
 * requireContext() resolve against the host.
 */
package productdetails

import android.view.View
import android.widget.Toast
import app.config.NetworkUtils
import app.galbevio.android.BaseApplication
import app.galbevio.android.R
import app.galbevio.android.network.ApiData
import app.galbevio.android.network.Resource
import app.galbevio.android.network.models.userProfile.UserProfileData
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ProductDetails
import com.google.gson.Gson
import io.sentry.android.core.SentryLogcatAdapter
import java.util.UUID

class WishListCallback(
    private val fragment: ComposeFooterHost,
    private val kind: Int
) : (Any?) -> Unit {

    override fun invoke(result: Any?) {
        with(fragment) {
            when (kind) {
                // A Success only turns loading on; a Failure, null or any other value hides the
                // progress bar and turns loading off.
                0 -> if (result is Resource.Success<*>) setLoading(true) else { binding().progressBar.visibility = View.GONE; setLoading(false) }
                1 -> {
                    binding().progressBar.visibility = View.GONE
                    // A null result, or anything other than Success or Failure, throws
                    // NoWhenBranchMatchedException instead of being ignored.
                    when (result) {
                        is Resource.Success<*> -> { ApiData.getInstance().setWishListData(requireContext(), (result as Resource.Success<ArrayList<String>>).value); updateWishList(); sharedViewModel().setCurrentScreen("WishListFragment"); sharedViewModel().loadingDone.value = true; sharedViewModel().listReady.value = true }
                        is Resource.Failure -> { val errorMessage = getString(R.string.failure_message); if (isAdded) { Toast.makeText(requireContext(), errorMessage, Toast.LENGTH_SHORT).show() } }
                        else -> throw NoWhenBranchMatchedException()
                    }
                }
                // This mirrors kind 1 but leaves the progress bar untouched and shows the deletion
                // error text on failure.
                2 -> when (result) {
                    is Resource.Success<*> -> { ApiData.getInstance().setWishListData(requireContext(), (result as Resource.Success<ArrayList<String>>).value); updateWishList(); sharedViewModel().setCurrentScreen("WishListFragment"); sharedViewModel().loadingDone.value = true; sharedViewModel().listReady.value = true }
                    is Resource.Failure -> { val errorMessage = getString(R.string.error_deleting_items_please_try_again_later); if (isAdded) { Toast.makeText(requireContext(), errorMessage, Toast.LENGTH_SHORT).show() } }
                    else -> throw NoWhenBranchMatchedException()
                }
                3 -> {
                    binding().progressBar.visibility = View.GONE
                    // The whole profile is saved as JSON, but the wishlist is replaced only when
                    // ams_wishlist is non-null; the screen and ready flags are set either way.
                    if (result is Resource.Success<*>) { ApiData.getInstance().setUserProfileData(requireContext(), Gson().toJson(result.value)); (result.value as UserProfileData).ams_wishlist?.let { ApiData.getInstance().setWishListData(requireContext(), it); updateWishList() }; sharedViewModel().setCurrentScreen("WishListFragment"); sharedViewModel().loadingDone.value = true; sharedViewModel().listReady.value = true }
                    else SentryLogcatAdapter.e("125------------>", "UserProfileError")
                }
                // Only a Boolean true sets the flag; false, null or other values leave
                // refreshPending as it was.
                4 -> if (result == true) refreshPending = true
                // The result must be a Pair whose first element is a Boolean. When either the
                // pair's second element or NetworkUtils.currentFragmentName names the wishlist screen,
                // the refresh is deferred through NetworkUtils.wishListRefresh; otherwise the
                // empty-state image is hidden and the list reloads now.
                5 -> if ((result as Pair<*, *>).first as Boolean) { if (result.second == "WishListFragment" || NetworkUtils.currentFragmentName == "WishListFragment") { NetworkUtils.wishListRefresh = true } else { binding().apply { ivEmptyWishlist.visibility = View.GONE; refreshList() } } } else { println("135WishList") }
                else -> {
                    binding().progressBar.visibility = View.GONE
                    when (result) {
                        is Resource.Success<*> -> {
                            // The host's purchase must already be set when this result arrives, or
                            // the !! throws.
                            val purchase: ProductDetails = fragment.purchase!!
                            val appBase = fragment.application() as BaseApplication
                            val billingClient = appBase.billingClient()
                            // A fresh id is made on every launch and kept on the host, so a later
                            // billing result can be matched to this request.
                            fragment.requestId = UUID.randomUUID().toString()

                            binding().progressBar.visibility = View.VISIBLE

                            // Purchase with the first subscription offer's token, or an empty one
                            val offerToken: String = purchase.subscriptionOfferDetails?.firstOrNull()?.offerToken ?: ""
                            val productDetailsParamsList = listOf(BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(purchase).setOfferToken(offerToken).build())

                            val paramsBuilder = BillingFlowParams.newBuilder().setProductDetailsParamsList(productDetailsParamsList)
                            // The same requestId stored on the host is copied into the builder
                            // before build().
                            paramsBuilder.setObfuscatedAccountId(fragment.requestId)
                            val params = paramsBuilder.build()
                            billingClient.launchBillingFlow(fragment.requireActivity(), params)
                        }
                        is Resource.Failure -> fragment.setLoading(false)
                        else -> throw NoWhenBranchMatchedException()
                    }
                }
            }
        }
    }
}
