/*
 * Dispatches UI updates for the product details screen: one callable class handles many kinds of
 * events, and the integer kind fixed at construction selects which branch runs on each call. Each
 * branch casts the untyped payload to the type its event carries, such as a Resource result, a
 * Boolean flag, a count, a label or a product id, so kind and payload type must match or the cast
 * throws. All branches run inside the fragment's scope and read and write its shared state:
 * inWishlist, selectedIndex, viewModel.product, the view binding and the ApiData singleton's
 * cached wishlist and cart.
 */
package productdetails

import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.Toast

import androidx.compose.ui.graphics.toArgb
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState

import app.galbevio.android.BaseApplication
import app.galbevio.android.R
import app.galbevio.android.network.ApiData
import app.galbevio.android.network.Resource
import app.galbevio.android.network.models.asyncDashboard.Value
import app.galbevio.android.network.models.userProfile.UserProfileData
import app.galbevio.android.network.models.variations.VariationsData
import app.galbevio.android.ui.activities.HomeActivity

import com.android.billingclient.api.BillingFlowParams
import com.appmysite.baselibrary.utils.AMSLanguageUtils
import com.appmysite.baselibrary.utils.CommonUtils
import com.google.gson.Gson

import io.sentry.android.core.SentryLogcatAdapter

import java.util.ArrayList
import java.util.UUID

import app.config.AppUtils
import app.config.NetworkUtils

/**
 * One instance serves one event source; the constructor's kind decides the branch for every later
 * invoke call, so a caller needing several behaviours creates several instances with different
 * kinds.
 */
internal class ProductDetailsCallback(private val fragment: ProductDetailsFragment, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        // Members such as binding, viewModel, inWishlist and requireContext below resolve against
        // the fragment because of this scope function.
        with(fragment) {
            when (kind) {
                0 -> {
                    // The progress bar is hidden before the result is examined, so it disappears
                    // on both success and failure.
                    val resource = p1 as Resource<ArrayList<String>>
                    binding.progressBar.visibility = View.GONE
                    when (resource) {
                        is Resource.Success -> {
                            // The fetched id list replaces the cached wishlist before membership
                            // is checked, so later reads of getWishListData see the same data.
                            ApiData.getInstance()
                                .setWishListData(requireContext(), resource.value)
                            // Variants are matched by their parent: a non-simple product with
                            // parent_id 42 looks up "42", while parent_id 0 or null, or any simple
                            // product, falls back to the product's own id.
                            val id = if (viewModel.product.type != "simple") {
                                if (viewModel.product.parent_id != null) {
                                    if (viewModel.product.parent_id != 0L) viewModel.product.parent_id.toString() else viewModel.product.id.toString()
                                } else {
                                    viewModel.product.id.toString()
                                }
                            } else {
                                viewModel.product.id.toString()
                            }
                            // This branch only turns the wishlist state on; when the id is absent,
                            // inWishlist and the icons are left as they were.
                            if (resource.value.contains(id)) {
                                inWishlist = true
                                setWishlistState(true)
                                setTitleBarWishlistIcon(true)
                            }
                            sharedViewModel.setCurrentScreen("ProductDetailsFragment")

                        }
                        is Resource.Failure -> {
                            // The error text is translated asynchronously, and the isAdded check
                            // skips the toast if the fragment has been detached by the time the
                            // translation arrives, since requireContext would throw then.
                            AMSLanguageUtils.downloadLanguageStaticModel(
                                getString(R.string.msg_error_something_went_wrong)
                            ) { result ->
                                if (isAdded) {
                                    Toast.makeText(requireContext(), result, Toast.LENGTH_SHORT).show()
                                }
                            }
                        }
                    }
                }

                1 -> {
                    val resource = p1 as Resource<UserProfileData>
                    when (resource) {
                        is Resource.Success -> {
                            // The whole profile is cached as a JSON string, and the wishlist is
                            // overwritten only when ams_wishlist is non-null, so a missing list
                            // keeps the previous cache.
                            ApiData.getInstance()
                                .setUserProfileData(
                                    requireContext(),
                                    Gson()
                                        .toJson(resource.value)
                                )
                            val wishlist = resource.value.ams_wishlist
                            wishlist?.let { items ->
                                ApiData.getInstance()
                                    .setWishListData(requireContext(), items)
                            }
                        }
                        else -> {
                            // Every non-success result is only logged, with no visible change on
                            // screen.
                            SentryLogcatAdapter.e("------------>", "UserProfileError")
                        }

                    }
                }

                2 -> {
                    val isRelated = p1 as Boolean
                    if (isRelated) {
                        // Related products appear only when the theme setting equals 1; a null
                        // anywhere in the settings chain fails the comparison and shows nothing.
                        if (defaultData.theme?.app_settings?.product_settings?.show_related_products_bool?.toInt() == 1) {
                            val filter = defaultData.theme?.app_settings?.product_settings
                                ?.filter_related_products_by_on_detail_page
                            // An empty or missing filter and the value "default" both load the
                            // product's related_ids directly; any other filter value delegates to
                            // the products view's own list update.
                            if (filter.isNullOrEmpty() ||
                                defaultData.theme?.app_settings?.product_settings?.filter_related_products_by_on_detail_page == "default"
                            ) {
                                loadRelatedProductsByIds(viewModel.product.related_ids)
                            } else {
                                binding.productsView.updatedRelatedProductsList()
                            }
                        }
                    }
                }

                3 -> {
                    val flag = p1 as Boolean
                    if (flag) {
                        sharedViewModel.setCurrentScreen("ProductDetailsFragment")
                        // Unlike kind 0, membership here is checked with the product's own id
                        // only, not its parent_id.
                        inWishlist =
                            ApiData.getInstance().getWishListData(requireContext())
                                .contains(viewModel.product.id.toString())
                        if (inWishlist) {
                            setWishlistState(true)
                        } else {
                            inWishlist = false
                            setWishlistState(false)

                        }
                        // The title bar icon is set from the final value, so it matches the
                        // in-page wishlist state on either path.
                        setTitleBarWishlistIcon(inWishlist)
                    }
                }

                4 -> {
                    updateCartBadge(p1 as Int)
                }

                5 -> {
                    val pair = p1 as Pair<*, *>
                    // The refresh runs only for a true flag raised from another screen while this
                    // screen is not current. For example, (true, "CartFragment") with current
                    // screen "HomeFragment" refreshes now. Every other case sets a flag so the
                    // refresh can happen later.
                    when (pair.first as Boolean && pair.second != "ProductDetailsFragment" && NetworkUtils.currentScreen != "ProductDetailsFragment") {
                        true -> {
                            inWishlist = ApiData.getInstance().getWishListData(requireContext())
                                .contains(viewModel.product.id.toString())
                            when (inWishlist) {
                                true -> {
                                    setWishlistState(true)
                                    // Both branches adjust the tint: it is cleared when the
                                    // product is saved and set to the accent colour when it is
                                    // not.
                                    binding.ivWishlist.clearColorFilter()

                                }
                                false -> {
                                    setWishlistState(false)
                                    binding.ivWishlist.setColorFilter(accentColor.toArgb())
                                }
                            }
                            // Setting wishlistUpdated tells other observers of the shared view
                            // model that the wishlist changed.
                            sharedViewModel.wishlistUpdated.value = true
                            setTitleBarWishlistIcon(inWishlist)
                        }
                        else -> {
                            NetworkUtils.refreshRequired = true

                        }
                    }
                }

                6 -> {
                    // Cart events for other products, or with a null id, are ignored.
                    val productId = p1 as Long?
                    val id: Long = viewModel.product.id
                    if (productId != null) {
                        if (id == productId) {
                            val quantity = ApiData.getInstance()
                                .getQuantityOfProductAddedInCart(requireContext(), viewModel.product.id)
                            // selectedIndex mirrors the cart quantity. A quantity of 2 shows "2"
                            // and sets selectedIndex to 2. Zero resets both to 0 and swaps the
                            // quantity stepper back to the Add to Cart button.
                            if (quantity > 0) {
                                binding.tvProductQuantity.text = quantity.toString()
                                selectedIndex = quantity
                            } else {
                                binding.tvProductQuantity.text = "0"
                                selectedIndex = 0
                                binding.btnAddCart.visibility = View.VISIBLE
                                binding.rlCartCount.visibility = View.GONE
                            }

                        }
                    }
                }

                7 -> {
                    // The progress bar is hidden first, then shown again on success while the
                    // billing flow opens.
                    val state = p1 as Resource<Long>
                    binding.progressBar.visibility = View.GONE
                    when (state) {
                        is Resource.Success -> {
                            val productDetails = productDetails!!
                            val billingClient = (application as BaseApplication).billingClient()
                            // A fresh random token is made for each purchase attempt and stored on
                            // the fragment, so later purchase handling can compare it with the
                            // account identifier sent to billing.
                            appAccountToken = UUID.randomUUID().toString()

                            binding.progressBar.visibility = View.VISIBLE
                            // Only the first subscription offer is used; with no offers the token
                            // is an empty string.
                            val offerToken =
                                productDetails.subscriptionOfferDetails?.firstOrNull()?.offerToken ?: ""
                            val productDetailsParamsList = listOf(
                                BillingFlowParams.ProductDetailsParams.newBuilder()
                                    .setProductDetails(productDetails)
                                    .setOfferToken(offerToken)
                                    .build()
                            )
                            val billingParams = BillingFlowParams.newBuilder()
                                .setProductDetailsParamsList(productDetailsParamsList)
                                .setObfuscatedAccountId(appAccountToken)
                                .build()
                            billingClient.launchBillingFlow(requireActivity(), billingParams)

                        }

                        is Resource.Failure -> {
                            // A failed pre-purchase step resets the purchase UI through
                            // updatePurchaseState(false).
                            updatePurchaseState(false)

                        }
                    }
                }

                8 -> {
                    val updated = p1 as Boolean
                    if (updated) {
                        // Kinds 8, 10, 22 and 23 only change the inWishlist field and leave the
                        // icons as they are; a false payload changes nothing.
                        inWishlist = false

                    }
                }

                9 -> {
                    val text = p1 as String
                    binding.tvWriteReview.text = text
                }

                10 -> {
                    val flag = p1 as Boolean
                    if (flag) {
                        inWishlist = true

                    }
                }

                11 -> {
                    val text = p1 as String
                    Toast.makeText(requireContext(), text, Toast.LENGTH_SHORT).show()
                }

                12 -> {
                    val shouldUpdate = p1 as Boolean
                    if (shouldUpdate) {
                        // The badge is driven by the number of distinct cart entries from ApiData.
                        // Three entries show "3"; zero hides the badge. The activity's count is
                        // refreshed on both paths.
                        val cartSize = ApiData.getInstance().getCartProducts(requireContext()).size
                        if (cartSize == 0) {
                            (activity as HomeActivity).refreshCartCount()
                            binding.tvCartCount.visibility = View.GONE
                        } else {
                            (activity as HomeActivity).refreshCartCount()
                            binding.tvCartCount.visibility = View.VISIBLE
                            binding.tvCartCount.text = cartSize.toString()
                        }
                    }
                }

                13 -> {
                    val loadStates = p1 as CombinedLoadStates
                    // Only the source refresh state is checked, so append and prepend loading
                    // never show the shimmer.
                    when (loadStates.source.refresh) {
                        is LoadState.NotLoading -> {
                            binding.shimmerRelatedProducts.visibility = View.GONE
                        }
                        is LoadState.Loading -> {
                            CommonUtils.showLogsError("Inside Load State Loading")
                            binding.shimmerRelatedProducts.apply {
                                visibility = View.VISIBLE
                                // While loading, the shimmer view is given composable content
                                // showing placeholder product cards.
                                setContent {
                                    // Show shimmer effect when loading
                                    ProductCardShimmer(isLoading = true)
                                }
                            }
                        }
                        is LoadState.Error -> {
                            binding.shimmerRelatedProducts.visibility = View.GONE
                        }
                    }

                }

                14 -> {
                    val text = p1 as String
                    Toast.makeText(requireContext(), text, Toast.LENGTH_SHORT).show()
                }

                15 -> {
                    val eventProductId = p1 as Long?
                    val targetProductId = productId
                    // The review counter is bumped only when the event names the product shown,
                    // and productId 0 never matches.
                    if(targetProductId != 0L && eventProductId != null && targetProductId == eventProductId) {
                        if (viewModel.isLoaded()) {
                            // The count is raised locally by one rather than reloaded. A product
                            // with 4 ratings shows 5, and the more-reviews arrow becomes visible
                            // because the count is above zero.
                            val newRatingCount = viewModel.product.rating_count + 1
                            AMSLanguageUtils.downloadLanguageStaticModel(
                                getString(R.string.msg_tv_reviews_count)
                            ) { result ->
                                binding.tvReviews.text = result.format(newRatingCount)
                            }

                            // Update visibility based on rating_count
                            if (newRatingCount > 0) {
                                binding.ivMoreReviews.visibility = View.VISIBLE
                            } else {
                                binding.ivMoreReviews.visibility = View.GONE
                            }

                            val currentProduct = viewModel.product
                            // The incremented count is written back into the view model's product
                            // before rebinding, so later rebinds keep the new count.
                            currentProduct.rating_count = newRatingCount
                            bindProduct(currentProduct)

                            // Reviews are refetched so that the list matches the new count.
                            fetchProductReviews(eventProductId)
                        }
                    }
                }

                16 -> {
                    val text = p1 as String
                    if (isAdded) Toast.makeText(requireContext(), text, Toast.LENGTH_SHORT).show()
                }

                17 -> {
                    val text = p1 as String
                    // The text marks its highlighted part with braces. For "Earn {50} points" the
                    // display text is "Earn 50 points", start is 5 and end is 7, so both spans
                    // cover exactly "50".
                    val replace = text.replace("{", "").replace("}", "")
                    val spannable = SpannableString(replace)
                    val start = text.indexOf("{")
                    // The opening brace is removed before the closing one, so the end shifts by one
                    val end = text.indexOf("}") - 1
                    // The highlight colour comes from the pageDetailTextHtmlColor string, parsed
                    // by Color.parseColor, and the same range is also made bold.
                    spannable.setSpan(
                        ForegroundColorSpan(Color.parseColor(pageDetailTextHtmlColor)),
                        start,
                        end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    spannable.setSpan(StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    binding.tvRewards.text = spannable
                }

                18 -> {
                    val title = p1 as String
                    binding.tvProductTitle.text = title
                }

                19 -> {
                    val reviewsCount = p1 as String
                    binding.tvReviews.text = reviewsCount
                    // Once the count text arrives, the rating row replaces its shimmer
                    // placeholder.
                    binding.llReviewsRating.visibility = View.VISIBLE
                    binding.shimmerReviewCount.visibility = View.GONE
                }

                20 -> {
                    val text = p1 as String
                    if (isAdded) Toast.makeText(requireContext(), text, Toast.LENGTH_SHORT).show()
                }

                21 -> {
                    val resource = p1 as Resource<Value>
                    when (resource) {
                        is Resource.Success -> {
                            hideShimmerComposeView()
                            AppUtils.show(binding.nestedScrollView)
                            val product = resource.value
                            AppUtils.hide(binding.ivEmptyDetails)
                            AppUtils.show(binding.nestedScrollView)
                            // The loaded product is stored on the view model before binding, so
                            // the other branches that read viewModel.product see the new data.
                            viewModel.product = product
                            bindProduct(product)

                            AMSLanguageUtils.downloadLanguageStaticModel(
                                getString(R.string.msg_tv_reviews_count)
                            ) { result ->
                                binding.tvReviews.text = result.format(product.rating_count)
                            }

                            // The more-reviews arrow is visible only when rating_count is above
                            // zero.
                            AppUtils.setVisible(binding.ivMoreReviews, product.rating_count > 0)
                            bindRatingSummary(product)

                            if (hasReviewsSection) {
                                fetchProductReviews(productId)
                            }

                            // Only fetch variations if this is actually a variable product
                            if (product.type == "variable") {
                                // For variable products, Add to Cart stays hidden until the
                                // variations result arrives in kind 25. When offline, no request
                                // is made and the button stays hidden.
                                isPaused = true
                                // Hide Add to Cart until variations arrive
                                AppUtils.hide(binding.btnAddCart)
                                AppUtils.hide(binding.acvAddCartBackground)

                                if (NetworkUtils.isNetworkAvailable(requireContext())) {
                                    showVariationsShimmer()
                                    val url =
                                        "${defaultData.api_version_info?.api_ams_wc_get_products?.apiUrl!!}/${viewModel.product.id}/variations?per_page=100"
                                    viewModel.fetchAllVariationsByPages(url)
                                }

                            } else {
                                hideShimmerComposeView()
                                // Simple product — show normal Add to Cart flow
                                val disableAddToCart = defaultData.theme?.app_settings?.general_settings?.disable_login_signup_module
                                    ?.let { AppUtils.isValueOne(it) }!!
                                if (disableAddToCart) {
                                    AppUtils.hide(binding.btnAddCart)
                                    AppUtils.hide(binding.acvAddCartBackground)
                                } else if (!hideAddToCart) {
                                    AppUtils.show(binding.btnAddCart)
                                    AppUtils.show(binding.acvAddCartBackground)
                                }
                            }
                        }
                        else -> {
                            // On failure the shimmer is always removed; content stays on screen
                            // only if an earlier load succeeded, and otherwise the empty-details
                            // image is shown.
                            hideShimmerComposeView()
                            // Keep the content visible if the product was already loaded
                            if (viewModel.isLoaded()) {
                                binding.nestedScrollView.visibility = View.VISIBLE
                                binding.ivEmptyDetails.visibility = View.GONE
                            } else {
                                binding.nestedScrollView.visibility = View.GONE
                                binding.ivEmptyDetails.visibility = View.VISIBLE
                            }
                        }
                    }
                }

                22 -> {
                    val flag = p1 as Boolean
                    if (flag) {
                        inWishlist = false

                    }
                }

                23 -> {
                    val flag = p1 as Boolean
                    if (flag) {
                        inWishlist = true

                    }
                }

                24 -> {
                    val text = p1 as String
                    Toast.makeText(requireContext(), text, Toast.LENGTH_SHORT).show()
                }

                25 -> {
                    val resource = p1 as Resource<VariationsData>
                    when (resource) {
                        is Resource.Success -> {
                            showVariationsView()
                            // The list is stored on the fragment before getAllVariations runs, and
                            // that call reports back through a VariationsLambda with kind 1.
                            variationsList = resource.value
                            viewModel.getAllVariations(
                                viewModel.product,
                                variationsList,
                                VariationsLambda(fragment, 1)
                            )
                            // Select the variation whose id matches chosenVariationId
                            val matched = resource.value.filter {
                                it.id == chosenVariationId
                            }
                            // A variation is bound only when some id equals chosenVariationId; if
                            // several match, the last one wins.
                            if (matched.isNotEmpty()) {
                                bindVariation(matched.lastOrNull())
                            }
                        }

                        else -> {
                            showVariationsView()
                            // A failed variations load still reveals the variations area but hides
                            // Add to Cart.
                            binding.btnAddCart.visibility = View.GONE
                        }
                    }
                }

                26 -> {
                    val text = p1 as String
                    // Kinds 26, 27, 28 and every unlisted kind share one behaviour: they take a
                    // String label and write it onto the Add to Cart button.
                    binding.btnAddCart.text = text
                }

                27 -> {
                    val labelText = p1 as String
                    binding.btnAddCart.text = labelText
                }

                28 -> {
                    val labelText = p1 as String
                    binding.btnAddCart.text = labelText
                }

                else -> {
                    val labelText = p1 as String
                    binding.btnAddCart.text = labelText
                }
            }
        }
    }

}
