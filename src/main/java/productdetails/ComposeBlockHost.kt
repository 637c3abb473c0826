/*
 * A product list opened from home (a section's "see all" or a category) or from a product search,
 * by title; when opened with a "product_url" it lists the names of the products that URL serves.
 * It shares the activity's cart view model so quantity changes made here reach the home badge.
 */
package productdetails

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import app.galbevio.android.network.ApiInterface
import app.galbevio.android.network.RemoteDataSource
import app.galbevio.android.network.Resource
import app.network.repository.FilterRepository
import app.search.CartSharedViewModel
import kotlinx.coroutines.launch

class ComposeBlockHost : TitledListFragment() {
    private val cartShared: CartSharedViewModel by activityViewModels()

    fun cartViewModel(): CartSharedViewModel = cartShared

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val url = arguments?.getString("product_url") ?: return
        val column = (view as ScrollView).getChildAt(0) as LinearLayout
        val repository = FilterRepository(RemoteDataSource().buildApi(ApiInterface::class.java))
        viewLifecycleOwner.lifecycleScope.launch {
            val result = repository.fetchProductList(url, "", HashMap())
            if (result is Resource.Success) result.value.forEach { product ->
                column.addView(TextView(requireContext()).apply { text = product.name.orEmpty(); setPadding(0, 24, 0, 24) })
            }
        }
    }
}
