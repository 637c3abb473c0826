/*
 * The product category screen ("Shop by category"): the store's categories with their product
 * counts and subcategories, from the server (CategoryResultHandler builds the list); a category
 * opens the product list of its products. The retry button (ClickDispatcher's last kind) loads
 * them again from categoryRequest.
 */
package productdetails

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.config.AppFlags
import app.galbevio.android.databinding.FragmentProductCategoryBinding
import app.galbevio.android.network.ApiData
import app.galbevio.android.network.ApiInterface
import app.galbevio.android.network.models.productCategory.Children
import app.network.repository.FilterRepository
import app.search.ProductCategoryViewModel
import com.appmysite.baselibrary.custompages.AMSPageListValue
import common.BaseFragment

open class ProductCategoryFragment : BaseFragment<ProductCategoryViewModel, FragmentProductCategoryBinding, FilterRepository>() {
    var isRefreshEnabled = true
    val itemList = ArrayList<Any>()
    var categoryRequest = ""
    var loadFailed = false
    val pageList = ArrayList<AMSPageListValue>()

    fun resetView() = binding.custAllPagesView.createPageList(itemList, true)

    @Suppress("UNCHECKED_CAST")
    fun <T> binding(): T = binding as T

    fun refreshView() {
        isRefreshEnabled = loadFailed
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val data = AppFlags.defaultData ?: ApiData.getInstance().getDefaultData(requireContext())
        categoryRequest = data.api_version_info?.api_ams_wc_get_product_categories?.apiUrl.orEmpty()
        val productsUrl = data.api_version_info?.api_ams_wc_get_products?.apiUrl.orEmpty()
        binding.custAllPagesView.setOnItemClickListener { item ->
            addFragment(ComposeBlockHost().apply {
                arguments = Bundle().apply {
                    putString("postTitle", item.itemTitle)
                    putString("product_url", "$productsUrl?category=${item.itemId}")
                }
            })
        }
        viewModel.categories.observe(viewLifecycleOwner) { CategoryResultHandler(this, 0)(it) }
        pageList.clear()
        viewModel.loadProducts(categoryRequest)
    }

    override fun createRepository() = FilterRepository(remoteDataSource.buildApi(ApiInterface::class.java))

    override fun getViewModelClass(): Class<ProductCategoryViewModel> = ProductCategoryViewModel::class.java

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentProductCategoryBinding.inflate(inflater, container, false)

    override fun provideApplication(): Application = requireActivity().application

    companion object {
        /** Subcategories as list entries, each with its product count. */
        fun toPageSubList(children: List<Children>): List<AMSPageListValue> = children.map { child ->
            AMSPageListValue().apply {
                setItemTitle(android.text.Html.fromHtml(child.name.orEmpty(), android.text.Html.FROM_HTML_MODE_LEGACY).toString())
                setItemId(child.term_id.toString())
                setCount(child.count?.toString().orEmpty())
            }
        }
    }
}
