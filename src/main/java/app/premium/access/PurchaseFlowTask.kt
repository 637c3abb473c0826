/*
 * Runs one of three deferred UI actions, chosen by mode, with its inputs carried untyped in four
 * slots that each branch casts back. Mode 0 checks the product id and the BillingClient held by
 * BaseApplication. It then either reconnects through ReconnectListener or goes straight to
 * PremiumAccessHelper.queryProductDetails, whose response is handled by ProductQueryRunnable. Mode
 * 1 builds the arguments for a ProductListFragment and swaps it in through the ProductFragment.
 * Slot types must match the mode, or the casts throw ClassCastException.
 */
package app.premium.access

import android.os.Bundle
import android.util.Log
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleCoroutineScope
import app.galbevio.android.BaseApplication
import app.galbevio.android.network.ApiData
import app.galbevio.android.network.models.defaultData.DefaultData
import billing.ReconnectListener
import io.sentry.android.core.SentryLogcatAdapter
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import productdetails.ProductFragment
import productdetails.ProductListFragment
import productdetails.ProductLoadBlock
import productdetails.SplashFragment
import kotlinx.coroutines.Job
import sorting.SortSettings

/**
 * Deferred action. Mode 0 starts the purchase flow for a product, mode 1 opens the
 * product list of a category, any other mode launches [ProductLoadBlock].
 */
class PurchaseFlowTask(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val mode: Int
) : () -> Unit {

    /**
     * Reorders its arguments into the slots mode 1 reads: title, fragment, category id, count.
     */
    constructor(fragment: ProductFragment, title: String, categoryId: String, count: String) :
        this(title, fragment, categoryId, count, 1)

    override fun invoke() {
        when (mode) {
            0 -> {
                val productId = first as String
                @Suppress("UNCHECKED_CAST")
                val selectedProductRef = second as Ref.ObjectRef<String?>
                val activity = third as FragmentActivity
                val callbacks = fourth as PurchaseCallbacks
                Log.d("PremiumAccessHelper", "Initiating purchase flow for: $productId")
                // Clears the shared flag before querying, so the isPurchaseInProgress checks in
                // ProductQueryRunnable do not stop this new flow.
                PremiumAccessHelper.isPurchaseInProgress = false
                // Stores the chosen id in the caller's shared ref, so code holding the same ref
                // can read which product is being bought.
                selectedProductRef.element = productId
                val onError = androidx.room.d(callbacks, 12)
                val onSuccess = androidx.room.h_2(7)
                // An empty id is reported through onError, and no billing call is made.
                if (productId.isEmpty()) {
                    SentryLogcatAdapter.e("PremiumAccessHelper", "Invalid product ID: empty")
                    onError.invoke("Invalid product ID")
                } else {
                    // This is a safe cast, so a context that is not a BaseApplication yields a
                    // null client and takes the same error path as an uninitialized one.
                    val application = activity.applicationContext as? BaseApplication
                    val billingClient = application?.billingClient
                    if (billingClient == null) {
                        SentryLogcatAdapter.e("PremiumAccessHelper", "BillingClient not initialized")
                        onError.invoke("Billing not available")
                    } else if (!billingClient.isReady) {
                        SentryLogcatAdapter.e(
                            "PremiumAccessHelper",
                            "BillingClient not ready, attempting to reconnect..."
                        )
                        // The reconnect listener receives the same product id and both callbacks
                        // as the direct query path.
                        billingClient.startConnection(
                            ReconnectListener(activity, billingClient, productId, onSuccess, onError)
                        )
                    } else {
                        PremiumAccessHelper.queryProductDetails(activity, billingClient, productId, onSuccess, onError)
                    }
                }
            }

            1 -> {
                val fragment: Fragment = ProductListFragment()
                val instance = ApiData.getInstance()
                val productFragment = second as ProductFragment
                val context = productFragment.requireContext()
                // The sort field and direction are derived from the settings data that ApiData
                // returns for this context.
                val (orderBy, order) = SortSettings.getSortParams(instance.getSettingsData(context))
                val bundle = Bundle()
                val title = first as String?
                bundle.putString("productListTitle", title)
                val searchUrl =
                    productFragment.defaultData.api_version_info?.api_ams_wc_get_search_products?.apiUrl
                val categoryId = third as String?
                bundle.putString("product_url", "$searchUrl?category=$categoryId&category_title=$title")
                val filterUrl =
                    productFragment.defaultData.api_version_info?.api_ams_wc_get_product_attributes_and_terms?.apiUrl
                bundle.putString("filter_url", "$filterUrl?category=$categoryId")
                bundle.putString("order", order)
                bundle.putString("order_by", orderBy)
                bundle.putBoolean("is_sticky", true)
                bundle.putString("count", fourth as String?)
                ProductFragment.putFilterArguments(bundle, "product_cat", "product_cat", "product", "taxonomy")
                fragment.arguments = bundle
                productFragment.replaceFragment(fragment)
            }

            else -> {
                val block = ProductLoadBlock(second as Job, third as SplashFragment, fourth as DefaultData, null)
                (first as LifecycleCoroutineScope).launch(block = block)
            }
        }
    }
}
