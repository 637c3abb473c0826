/*
 * The product category screen as far as its retry button (ClickDispatcher's last kind) reaches
 * it: whether a retry is allowed, the items shown, the request they came from, and clearing the
 * list. Its screen (view model, repository, list building) comes with the catalogue's jobs.
 */
package productdetails

import androidx.lifecycle.ViewModel
import app.common.ApiHelper
import app.galbevio.android.databinding.FragmentProductCategoryBinding
import common.BaseFragment

abstract class ProductCategoryFragment : BaseFragment<ViewModel, FragmentProductCategoryBinding, ApiHelper>() {
    var isRefreshEnabled = true
    val itemList = ArrayList<Any>()
    var categoryRequest = ""

    fun resetView() = binding.custAllPagesView.createPageList(itemList, true)
}
