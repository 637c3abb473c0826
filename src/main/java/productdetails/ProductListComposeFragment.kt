/*
 * What the product list's compose parts (ProductListComposeActions, ProductPagingCollector) need
 * of the screen: its binding, and the state it draws over the list. ComposeBlockHost is the screen.
 */
package productdetails

import androidx.compose.runtime.Composable
import app.galbevio.android.databinding.FragmentProductListComposeBinding
import app.network.repository.FilterRepository
import app.search.ProductListViewModel

abstract class ProductListComposeFragment : AppFragmentBase<ProductListViewModel, FragmentProductListComposeBinding, FilterRepository>() {
    @Composable
    abstract fun renderProductList()
}
