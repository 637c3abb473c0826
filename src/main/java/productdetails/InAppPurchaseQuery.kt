/*
 * Starts a billing query for one product id through the application's billing client. It wraps the
 * callback, builds a PurchaseCallback2 that also carries the stored login flag, and wraps a single
 * object made from the id and "inapp" in a list for the query parameters. The client call receives
 * those parameters plus an object built from the owner, the handler and the id.
 */
package productdetails

import android.content.Context
import app.galbevio.android.BaseApplication
import com.android.billingclient.api.QueryProductDetailsParams
import kotlinx.coroutines.CoroutineScope

class InAppPurchaseQuery(
    private val owner: ComposeFooterHost,
    private val id: String,
    private val callback: (Any?) -> Unit
) {
    suspend operator fun invoke(scope: CoroutineScope) {

        val resultHandler = callback

        // The login flag is read once per query and is false when the key is missing;
        // requireContext throws if the fragment is detached.
        val handler = PurchaseCallback2(
            3,
            id,
            owner,
            resultHandler,
            owner.requireContext()
                .getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
                .getBoolean("isLoggedIn", false)
        )

        val productList =
            listOf(
                QueryProductDetailsParams.Product.newBuilder().setProductId(id)
                    .setProductType("inapp")
                    .build()
            )

        val paramsBuilder = QueryProductDetailsParams.newBuilder()
        paramsBuilder.setProductList(productList)
        val params = paramsBuilder.build()

        (owner.application() as BaseApplication)
            .billingClient()
            .queryProductDetailsAsync(params, ProductMatchListener(owner, handler, id))
    }
}
