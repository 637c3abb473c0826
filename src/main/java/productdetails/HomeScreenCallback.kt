/*
 * The cart-count branch keeps each home product's displayed quantity in step with the cart. It
 * maps cart lines to quantities, works out the key each product's cart line would use, and copies
 * changed products into new sections. It then writes the screen data and the clamped count into
 * the view model's ui state and asks the host activity to refresh its badge. The loading branch
 * calls refreshIfNeeded once a load ends, as the render branch also does after every draw.
 */
package productdetails

import app.galbevio.android.network.ApiData
import app.galbevio.android.ui.activities.HomeActivity
import app.cart.HomeScreenParser
import com.appmysite.baselibrary.homeScreen.AMSHomeScreenContentData
import app.config.VariationResolver
import kotlin.math.max
import app.search.HomeUiState

// Observer callbacks for HomeFragment, chosen by `caseIndex`: 0 renders a new ui state,
// 1 handles a loading flag, any other value applies an updated cart count.
internal class HomeScreenCallback(
    private val fragment: HomeFragment,
    private val caseIndex: Int
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (caseIndex) {
            0 -> {
                val state = value as HomeUiState
                // The cast runs before this check, but a detached fragment skips rendering, the
                // interstitial and the refresh.
                if (!fragment.isAdded) return
                fragment.composeView?.createHomeScreenView(
                    fragment.buildComposeValue(
                        state
                    )
                )
                // The interstitial is only attempted for a settled, error-free state that carries
                // one.
                if (!state.isLoading && !state.isError && state.interstitial != null) {
                    fragment.showInterstitialIfReady()
                }
                fragment.refreshIfNeeded()
            }

            1 -> {
                // A null value, or a load that starts, leaves the fragment untouched; the end of a
                // load runs a pending refresh.
                val isLoading = value as Boolean?
                when (isLoading) {
                    null, true -> Unit

                    false -> fragment.refreshIfNeeded()
                }
            }

            else -> {
                // A null or non-Int value throws here, before any section work.
                val count = value as Int
                val viewModel = fragment.viewModel

                // When screenData or its sections are null, the product sync is skipped, but the
                // ui state and badge below still update.
                viewModel.screenData?.let { sd ->
                    val sections = sd.sections ?: return@let

                    // mutable copy of the sections, product sections may be replaced below
                    val updatedSections = sections.toMutableList()
                    // Set only when a section is replaced, so screenData is reassigned only on a
                    // real change.
                    var sectionsChanged = false

                    // The key is a non-empty variation id, else the line id. For example, a line
                    // with variationId "", id 42 and quantity "3" maps "42" to 3; an unparsable or
                    // negative quantity becomes 0.
                    val qtyByVariationId: Map<String, Int> = buildMap {
                        ApiData.getInstance()
                            .getCartProducts(viewModel.context)
                            .forEach { line ->
                                val key = line.variationId?.takeIf { it.isNotEmpty() } ?: line.id.toString()
                                val qty = line.quantity.toIntOrNull()?.coerceAtLeast(0) ?: 0
                                // putIfAbsent keeps the first quantity when the same key repeats
                                putIfAbsent(key, qty)
                            }
                    }
                    // parse sections
                    updatedSections.indices.forEach { sIdx ->
                        val content = updatedSections[sIdx].data
                        // data <- Products
                        val products =
                            content as? AMSHomeScreenContentData.Products ?: return@forEach
                        // Sections whose data is not Products, or whose product list is null, are
                        // left as they are.
                        val productList = products.value.data ?: return@forEach

                        // products value list to mutable list
                        val updatedProducts = productList.toMutableList()
                        var productsChanged = false

                        updatedProducts.indices.forEach { pIdx ->
                            val product = updatedProducts[pIdx]
                            val rawRef = product.productId
                            // A numeric ref becomes a Long and a non-numeric one stays text, with
                            // an empty string when it is null, so "007" gives the key "7".
                            val parentId = (rawRef?.toLongOrNull() ?: rawRef.orEmpty())
                            val rawRefId = rawRef?.toLongOrNull()

                            // Missing or non-numeric refs use parentId. Numeric refs use the
                            // number itself unless the service status is rejected. In that case
                            // the product is looked up in productList, then in recently viewed
                            // products, and the resolved variation id, parent id or parentId is
                            // used.
                            val variationKey: String = if (rawRef == null || rawRefId == null) {
                                parentId.toString()
                            } else if (!VariationResolver.isRejectedStatus(viewModel.defaultData()?.service)) {
                                rawRefId.toString()
                            } else {
                                val productMap = HomeScreenParser.findProductByRef(rawRef, viewModel.productList)
                                val sectionProduct = productMap?.let { map -> HomeScreenParser.buildProductValue(map) }

                                val productValue = sectionProduct
                                    ?: ApiData.getInstance()
                                        .getRecentlyViewedProducts(viewModel.context)
                                        .firstOrNull { it.id == rawRefId }
                                if (productValue != null) {
                                    val first = VariationResolver.resolveVariation(productValue)
                                    (first?.variationId ?: first?.parentProductId)
                                        ?.toString() ?: parentId.toString()
                                } else {
                                    parentId.toString()
                                }
                            }

                            // Products with no matching cart line show a quantity of 0.
                            val qtyInCart = qtyByVariationId[variationKey] ?: 0

                            // Only mismatched products are copied, so an already-correct list
                            // leaves productsChanged false.
                            if (product.productQTY != qtyInCart) {
                                updatedProducts[pIdx] = product.copy(productQTY = qtyInCart)
                                productsChanged = true
                            }
                        }
                        if (productsChanged) {
                            // A new Products wrapper is built from copies, so the original section
                            // objects are never modified.
                            val newValue = products.value.copy(data = updatedProducts)
                            updatedSections[sIdx] =
                                updatedSections[sIdx].copy(data = AMSHomeScreenContentData.Products(newValue))
                            sectionsChanged = true
                        }
                    }
                    if (sectionsChanged) {
                        viewModel.screenData = sd.copy(sections = updatedSections)
                    }
                }
                val uiState = viewModel.uiState
                // Falls back to a default state when none exists yet, and a negative count is
                // clamped, so -1 is shown as 0.
                val current = uiState.value ?: HomeUiState()
                uiState.value = current.copy(screenData = viewModel.screenData, cartCount = max(count, 0))
                (fragment.activity as? HomeActivity)?.refreshCartBadge()
            }
        }
    }
}
