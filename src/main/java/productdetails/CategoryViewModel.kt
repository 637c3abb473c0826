/*
 * A list screen of categories (fragment_category), opened by a home categories section's arrow:
 * loadCategories (CategoryFetchCoroutine) reads the section's items address (its "product_url")
 * through a CatalogRepository, takes the entries under the key categoryConfig of the section's
 * value into categoryList and pageItems and shows them in the page list; a category opens the
 * product list of its products.
 */
package productdetails

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.galbevio.android.databinding.FragmentCategoryBinding
import app.galbevio.android.network.ApiData
import app.galbevio.android.network.ApiInterface
import app.network.repository.CatalogRepository
import app.search.ApiViewModel
import com.appmysite.baselibrary.custompages.AMSPageListValue
import common.BaseFragment
import kotlinx.coroutines.launch

class CategoryViewModel : BaseFragment<ApiViewModel, FragmentCategoryBinding, CatalogRepository>() {
    val pageItems = ArrayList<AMSPageListValue>()
    val categoryList = ArrayList<AMSPageListValue>()
    var categoryConfig = "categories"

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val productsUrl = ApiData.getInstance().getDefaultData(requireContext()).api_version_info?.api_ams_wc_get_products?.apiUrl.orEmpty()
        binding.amsPageListView.setOnItemClickListener { item ->
            addFragment(ComposeBlockHost().apply {
                arguments = Bundle().apply {
                    putString("postTitle", item.itemTitle)
                    putString("product_url", "$productsUrl?category=${item.itemId}")
                }
            })
        }
        viewLifecycleOwner.lifecycleScope.launch { loadCategories(this@CategoryViewModel, requireArguments().getString("product_url").orEmpty()) }
    }

    override fun createRepository() = CatalogRepository(remoteDataSource.buildApi(ApiInterface::class.java))

    override fun getViewModelClass(): Class<ApiViewModel> = ApiViewModel::class.java

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentCategoryBinding.inflate(inflater, container, false)

    override fun provideApplication(): Application = requireActivity().application
}
