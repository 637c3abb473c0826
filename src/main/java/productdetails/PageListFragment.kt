/*
 * The site's pages (a Pages tab or side menu item, a home pages section's arrow, or those matching
 * a page search's "searchValue"), in menu order, from the pages endpoint (read from the Room cache
 * offline with the cache on); a tapped page opens its details (PostDetailFragment), or its link in
 * CustomWebFragment when the theme's CMS settings turn the web view on. Opened for another kind of
 * item it shows the item's address.
 */
package productdetails

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.galbevio.android.base.AppDatabase
import app.galbevio.android.network.ApiData
import app.galbevio.android.network.ApiInterface
import app.galbevio.android.network.NetworkManager
import app.galbevio.android.network.RemoteDataSource
import app.galbevio.android.network.Resource
import app.galbevio.android.network.models.pagesData.PagesData
import app.galbevio.android.network.models.pagesData.PagesDataItem
import app.galbevio.android.ui.activities.HomeActivity
import app.network.repository.PagesRepository
import app.network.repository.pages
import kotlinx.coroutines.launch

class PageListFragment : TitledListFragment() {
    private fun listsPages() = arguments?.getString("item_type").let { it == null || it == "pages" || it == "page" }

    override fun rows(): List<Pair<String, (() -> Unit)?>> =
        if (listsPages()) emptyList() else listOfNotNull(arguments?.getString("url")?.let { it to null })

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!listsPages()) return
        val context = requireContext()
        val repository = PagesRepository(RemoteDataSource().buildApi(ApiInterface::class.java), AppDatabase.getDatabase(context), NetworkManager(context))
        val url = ApiData.getInstance().getDefaultData(context).api_version_info?.api_ams_wc_get_pages?.apiUrl.orEmpty()
        viewLifecycleOwner.lifecycleScope.launch {
            val query = hashMapOf<String, Any?>("per_page" to 100, "page" to 1)
            arguments?.getString("searchValue")?.let { query["search"] = it }
            val result = repository.runInBackground { repository.pages(url, query) ?: PagesData() }
            if (result is Resource.Success) result.value.forEach { page -> addRow(page.title?.rendered ?: page.name.orEmpty(), { openPage(page) }) }
        }
    }

    private fun openPage(page: PagesDataItem) {
        val webView = ApiData.getInstance().getDefaultData(requireContext()).theme?.app_settings?.cms_settings?.enable_web_view_interface_bool == "1"
        val fragment = if (webView) CustomWebFragment() else PostDetailFragment()
        fragment.arguments = Bundle().apply {
            putString("pageId", page.id.toString())
            putString("pageTitle", page.title?.rendered)
            if (webView) putString("url", page.link)
        }
        (requireActivity() as HomeActivity).addFragment(fragment, addtoback = true)
    }
}
