/*
 * Dispatches the callbacks of ProductListFragment through one function object, choosing the
 * handler by the fixed kind given at construction, so each observer or listener the fragment
 * registers is a separate instance with its own kind. The argument arrives untyped and each branch
 * casts it to the type its kind expects, so a mismatched argument throws ClassCastException. The
 * handlers cover refresh requests, count updates, the billing purchase flow, product paging,
 * filter and sort changes, wishlist calls and the user profile. Every branch returns Unit, so the
 * Any? result carries no data.
 */
package productdetails

import android.view.View
import android.widget.Toast
import app.config.NetworkUtils
import app.search.ProductListViewModel
import app.galbevio.android.BaseApplication
import app.galbevio.android.R
import app.galbevio.android.databinding.FragmentProductListComposeBinding
import app.galbevio.android.network.ApiData
import app.galbevio.android.network.Resource
import app.galbevio.android.network.models.asyncDashboard.Value
import app.galbevio.android.network.models.userProfile.UserProfileData
import com.android.billingclient.api.BillingFlowParams
import com.google.gson.Gson
import filter.FilterResult
import io.sentry.android.core.SentryLogcatAdapter
import java.util.UUID

/**
 * kind selects the branch in invoke: 0 to 9 each have their own handler, and any other value falls
 * through to the user profile handler.
 */
class ProductListActions(private val fragment: ProductListFragment, private val kind: Int) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                p1 as Pair<Boolean, String>
                // The list reloads at once only when the flag is true, the request came from
                // another screen, and this fragment is not the current screen. For example, (true,
                // "CartFragment") while another screen is current reloads now, but (true,
                // "ProductListFragment") does not.
                if (p1.first && p1.second != "ProductListFragment" && NetworkUtils.currentScreen != "ProductListFragment") {
                    fragment.onRefreshButtonClick()
                } else {
                    // Instead of reloading now, the pending refresh is recorded in the shared
                    // NetworkUtils.shouldRefresh flag.
                    NetworkUtils.shouldRefresh = true
                }
                Unit
            }
            1 -> {
                p1 as Int
                fragment.onCountChanged(p1)
                Unit
            }
            2 -> {
                p1 as Long
                // The Long value is only cast and is not otherwise used, so any value triggers the
                // same refresh as a button press.
                fragment.onRefreshButtonClick()
                Unit
            }
            3 -> {
                p1 as Resource<*>
                val binding = fragment.getBinding() as FragmentProductListComposeBinding
                // The progress bar is hidden for every result, and the Success branch shows it
                // again while the billing flow launches.
                binding.progressBar.visibility = View.GONE
                when(p1) {
                    is Resource.Failure -> {
                        fragment.showPurchaseResult(false)
                    }
                    is Resource.Success<*> -> {
                        // productDetails must already be set on the fragment, because the !!
                        // throws NullPointerException when it is null.
                        val productDetails = fragment.productDetails!!
                        val activity = fragment.getApplicationInstance() as BaseApplication
                        val bpManager = activity.billingClient()
                        // A new random id is stored on the fragment for each purchase attempt and
                        // passed to the billing parameters as the account id.
                        fragment.obfuscatedAccountId = UUID.randomUUID().toString()

                        val binding = fragment.getBinding() as FragmentProductListComposeBinding
                        binding.progressBar.visibility = View.VISIBLE
                        // The token of the first subscription offer is used. With no offers, or
                        // with a null token, an empty string is sent.
                        var selectedOfferToken = ""
                        val offerDetails = productDetails.subscriptionOfferDetails
                        if (offerDetails != null) {
                            val selectedOfferDetails = offerDetails.firstOrNull()
                            if (selectedOfferDetails != null) {
                                selectedOfferToken = selectedOfferDetails.offerToken ?: ""
                            }
                        }
                        val p = BillingFlowParams.ProductDetailsParams.newBuilder()
                        p.setProductDetails(productDetails)
                        p.setOfferToken(selectedOfferToken)
                        val skuList = listOf(p.build())
                        val paymentParams = BillingFlowParams.newBuilder()
                            .setProductDetailsParamsList(skuList)
                            .setObfuscatedAccountId(fragment.obfuscatedAccountId)
                            .build()

                        // Starts the Play purchase screen on the fragment's activity, using the
                        // single product entry built above.
                        bpManager.launchBillingFlow(fragment.requireActivity(), paymentParams)
                    }
                }
                Unit
            }
            4 -> {

                // Anything other than Success, including null or a Failure, is treated as a failed
                // purchase and also hides the progress bar.
                if(p1 is Resource.Success<*>){
                    fragment.showPurchaseResult(true)
                }
                else {
                    val binding = fragment.getBinding() as FragmentProductListComposeBinding
                    binding.progressBar.visibility = View.GONE
                    fragment.showPurchaseResult(false)
                }
                Unit
            }
            5 -> {
                p1 as Resource<ArrayList<Value>>
                when (p1) {
                    is Resource.Success<ArrayList<Value>> -> {
                        // products and productItems are appended to, so they grow across pages,
                        // while productItemsState is replaced with this response's items only.
                        // After pages of 10 and then 8 items, the lists hold 18 but the state
                        // holds 8.
                        fragment.getProductListViewModel().products.addAll(p1.value)
                        fragment.getProductListViewModel().productItems.addAll(ProductListFragment.toProductItems(p1.value))
                        fragment.getProductListViewModel().productItemsState.value = ProductListFragment.toProductItems(p1.value)
                    }
                    is Resource.Failure -> {
                    }
                    else -> { }
                }
                Unit
            }
            6 -> {
                // A null pair is ignored, and nothing below runs.
                p1 as Pair<String, List<Nothing>>?
                p1?.let {
                    val query = it.first
                    // An empty query resets currentSort to currentQuery, and any other query is
                    // appended to it. For example, currentQuery "a" and query "b" give currentSort
                    // "ab".
                    if (query == "") {
                        (fragment.getViewModel() as ProductListViewModel).currentSort = (fragment.getViewModel() as ProductListViewModel).currentQuery
                    } else {
                        (fragment.getViewModel() as ProductListViewModel).currentSort = (fragment.getViewModel() as ProductListViewModel).currentQuery + query
                    }
                    // The loaded products are cleared before refreshList, so the filtered results
                    // do not mix with the previous list.
                    fragment.loadedProducts.clear()
                    val binding = fragment.getBinding() as FragmentProductListComposeBinding
                    binding.amsProductListComposeView.updateFilterIcon(true)
                    fragment.refreshList()
                    // A non-empty filter blanks the count label. An empty filter restores
                    // fragment.totalCount and turns off the filter icon that was set just above.
                    if (query.isNotEmpty()) {
                        binding.amsProductListComposeView.count("")
                    } else {
                        binding.amsProductListComposeView.count(fragment.totalCount)
                        binding.amsProductListComposeView.updateFilterIcon(false)
                    }
                    // The list state is set directly from the pair's second element after the
                    // refresh has started.
                    fragment.getProductListViewModel().productItemsState.value = it.second
                }
                Unit
            }
            7 -> {
                p1 as FilterResult<String, String>
                // Only the two sort keys are written here, and this branch does not reload the
                // list.
                fragment.queryParams["order"] = p1.order
                fragment.queryParams["orderby"] = p1.orderBy
                Unit
            }
            8 -> {
                p1 as Resource<ArrayList<String>>
                val binding = fragment.getBinding() as FragmentProductListComposeBinding
                binding.progressBar.visibility = View.GONE
                // On Success the returned wishlist is stored and a refresh tagged with this
                // screen's name is broadcast. On Failure only a toast is shown.
                when (p1) {
                    is Resource.Success<ArrayList<String>> -> {
                        ApiData.Companion.instance.setWishListData(
                            fragment.requireContext(), p1.value
                        )
                        fragment.getRefreshViewModel().notifyRefresh("ProductListFragment")
                    }
                    is Resource.Failure -> {
                        val errorMsg: String = fragment.getString(R.string.wishlist_error_msg)
                        // requireContext throws once the fragment is detached, so the toast is
                        // shown only while the fragment is added.
                        if (fragment.isAdded) {
                            Toast.makeText(fragment.requireContext(), errorMsg, Toast.LENGTH_SHORT).show()
                        }
                    }
                }
                Unit
            }
            9 -> {
                p1 as Resource<ArrayList<String>>
                val binding = fragment.getBinding() as FragmentProductListComposeBinding
                binding.progressBar.visibility = View.GONE
                // This branch matches the one above except for the error text, which comes from
                // wishlist_error_msg_un.
                when (p1) {
                    is Resource.Success<ArrayList<String>> -> {
                        ApiData.Companion.instance.setWishListData(
                            fragment.requireContext(), p1.value
                        )
                        fragment.getRefreshViewModel().notifyRefresh("ProductListFragment")
                    }
                    is Resource.Failure -> {
                        val errorMsg: String = fragment.getString(R.string.wishlist_error_msg_un)
                        if (fragment.isAdded) {
                            Toast.makeText(fragment.requireContext(), errorMsg, Toast.LENGTH_SHORT).show()
                        }
                    }
                }
                Unit
            }
            else -> {
                p1 as Resource<UserProfileData>
                // The refresh is broadcast before the result is examined, so it fires on failure
                // as well as on success.
                fragment.getRefreshViewModel().notifyRefresh("ProductListFragment")
                when (p1) {
                    is Resource.Success<UserProfileData> -> {
                        // The profile is saved as Gson JSON. Its ams_wishlist, when it is not
                        // null, is also stored as the current wishlist.
                        ApiData.Companion.instance.setUserProfileData(
                            fragment.requireContext(), Gson().toJson(p1.value)
                        )
                        ((p1.value as UserProfileData).ams_wishlist?.let {
                            ApiData.Companion.instance.setWishListData(
                                fragment.requireContext(), it
                            )
                        })
                    }
                    is Resource.Failure -> {
                        SentryLogcatAdapter.e("203------------>", "UserProfileError")
                    }
                }
                Unit
            }
        }
    }

}
