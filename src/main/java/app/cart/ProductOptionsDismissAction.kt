/*
 * Runs after the product options gate for a home product whose quick cart change could not be
 * made (unknown product, no resolvable variation, or a failed update): it opens the product's
 * details screen so the user can pick options there.
 */
package app.cart

import android.os.Bundle
import app.galbevio.android.ui.activities.HomeActivity
import productdetails.HomeFragment
import productdetails.ProductDetailsFragment

class ProductOptionsDismissAction(
    private val fragment: HomeFragment,
    private val sections: List<INetworkItemModel>,
    private val productRef: String?,
    private val productId: Long,
) : () -> Unit {
    override fun invoke() {
        val activity = fragment.activity as? HomeActivity ?: return
        val details = ProductDetailsFragment()
        details.arguments = Bundle().apply {
            putLong("product_id", productId)
            HomeScreenParser.findProductByRef(productRef, sections)?.let { putString("product_title", it["name"] as? String) }
        }
        activity.addFragment(details, addtoback = true)
    }
}
