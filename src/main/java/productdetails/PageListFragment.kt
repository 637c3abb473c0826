/*
 * The site's pages (a Pages tab or side menu item, a home pages section's arrow, or those matching
 * a page search's "searchValue"), in menu order, paged by PageListViewModel (PagesPagingSource,
 * ActionDispatcher kind 1) from the pages endpoint (read from the Room cache offline with the
 * cache on) into the page list view; the screen is the source's PagesPageListener and keeps each
 * loaded page. A tapped page opens its details (PostDetailFragment), or its link in
 * CustomWebFragment when the theme's CMS settings turn the web view on. Opened for another kind of
 * item it shows the item's address.
 */
package productdetails

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.galbevio.android.base.AppDatabase
import app.galbevio.android.databinding.FragmentCategoryBinding
import app.galbevio.android.network.ApiData
import app.galbevio.android.network.ApiInterface
import app.galbevio.android.network.NetworkManager
import app.galbevio.android.network.models.pagesData.PagesData
import app.galbevio.android.network.models.pagesData.PagesDataItem
import app.network.repository.PagesRepository
import app.search.PageListViewModel
import common.BaseFragment
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class PageListFragment : BaseFragment<PageListViewModel, FragmentCategoryBinding, PagesRepository>(), PagesPageListener {
    private val pages = HashMap<String, PagesDataItem>()

    override fun createRepository() = PagesRepository(remoteDataSource.buildApi(ApiInterface::class.java), AppDatabase.getDatabase(requireContext()), NetworkManager(requireContext()))

    override fun getViewModelClass() = PageListViewModel::class.java

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) = FragmentCategoryBinding.inflate(inflater, container, false)

    override fun provideApplication(): Application = requireActivity().application

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val type = arguments?.getString("item_type")
        if (type != null && type != "pages" && type != "page") return binding.amsPageListView.createPageList(listOfNotNull(arguments?.getString("url")), false)
        viewModel.pageListScreen = this
        viewModel.pagesUrl = ApiData.getInstance().getDefaultData(requireContext()).api_version_info?.api_ams_wc_get_pages?.apiUrl.orEmpty()
        arguments?.getString("searchValue")?.let { viewModel.filters["search"] = it }
        binding.amsPageListView.setOnItemClickListener { item -> pages[item.itemId]?.let { openPage(it) } }
        viewLifecycleOwner.lifecycleScope.launch { viewModel.pagedFlow.collectLatest { binding.amsPageListView.submitData(it) } }
    }

    override fun onPagesLoaded(pages: PagesData) = pages.forEach { this.pages[it.id.toString()] = it }

    override fun onNetworkError() = binding.amsPageListView.showTimeOut()

    private fun openPage(page: PagesDataItem) {
        val webView = ApiData.getInstance().getDefaultData(requireContext()).theme?.app_settings?.cms_settings?.enable_web_view_interface_bool == "1"
        val fragment = if (webView) CustomWebFragment() else PostDetailFragment()
        fragment.arguments = Bundle().apply {
            putString("pageId", page.id.toString())
            putString("pageTitle", page.title?.rendered)
            if (webView) putString("url", page.link)
        }
        addFragment(fragment)
    }
}
