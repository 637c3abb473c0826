/*
 * A list screen of categories (fragment_category): loadCategories (CategoryFetchCoroutine) reads
 * a home section's items address through a CatalogRepository, takes the entries under the key
 * categoryConfig of the section's value into categoryList and pageItems and shows them in the page
 * list. Nothing in the app opens it.
 */
package productdetails

import android.app.Application
import android.view.LayoutInflater
import android.view.ViewGroup
import app.galbevio.android.databinding.FragmentCategoryBinding
import app.galbevio.android.network.ApiInterface
import app.network.repository.CatalogRepository
import app.search.ApiViewModel
import com.appmysite.baselibrary.custompages.AMSPageListValue
import common.BaseFragment

/** A category entry of the page list. */
typealias MyComposable = AMSPageListValue

class CategoryViewModel : BaseFragment<ApiViewModel, FragmentCategoryBinding, CatalogRepository>() {
    val pageItems = ArrayList<MyComposable>()
    val categoryList = ArrayList<MyComposable>()
    var categoryConfig = "categories"

    override fun createRepository() = CatalogRepository(remoteDataSource.buildApi(ApiInterface::class.java))

    override fun getViewModelClass(): Class<ApiViewModel> = ApiViewModel::class.java

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentCategoryBinding.inflate(inflater, container, false)

    override fun provideApplication(): Application = requireActivity().application
}
