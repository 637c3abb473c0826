/*
 * The blog (the Blog tab, a blog category of the side menu, a post category or tag tapped on
 * home): the blog categories, then the posts of the chosen category ("item_id" at first; all posts
 * without one; those matching "searchValue" when given; of the tag "item_id" when "content_data"
 * is "tags"), newest first, 20 a page. The posts come through FetchPostsSuspend and the
 * categories through BlogCategoriesLoader, which read the Room cache when offline with the cache
 * on. "Load more" and "Retry" load the next page or the failed one again through
 * RetryLoadPageCallback; a tapped post opens PostDetailFragment.
 */
package productdetails

import android.os.Bundle
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import androidx.lifecycle.lifecycleScope
import app.common.ApiHelper
import app.galbevio.android.R
import app.galbevio.android.base.AppDatabase
import app.galbevio.android.network.ApiData
import app.galbevio.android.network.ApiInterface
import app.galbevio.android.network.NetworkManager
import app.galbevio.android.network.RemoteDataSource
import app.galbevio.android.network.Resource
import app.galbevio.android.network.models.postsData.PostsDataItem
import app.galbevio.android.ui.activities.HomeActivity
import app.network.repository.BlogCategoriesLoader
import app.network.repository.BlogRepository
import app.network.repository.BookmarkRepository
import app.network.repository.FetchPostsSuspend
import kotlinx.coroutines.launch

open class BlogListComposeFragment : TitledListFragment() {
    /** Whether the blog categories are shown above the posts. */
    open val showsCategories = true

    private val api by lazy { RemoteDataSource().buildApi(ApiInterface::class.java) }
    /** The store connection of the posts' purchases (ToggleCallbackLambda connects it). */
    val billingHelper by lazy { BillingHelper(this) }
    private lateinit var categories: LinearLayout
    private lateinit var postRows: LinearLayout
    private val postTag get() = arguments?.getString("item_id")?.takeIf { arguments?.getString("content_data") == "tags" }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        categories = LinearLayout(requireContext())
        column.addView(HorizontalScrollView(requireContext()).apply { addView(categories) })
        postRows = LinearLayout(requireContext()).apply { orientation = LinearLayout.VERTICAL }
        column.addView(postRows)
        loadPage(1, ArrayList<PostsDataItem>(), arguments?.getString("item_id").takeIf { postTag == null }.orEmpty(), "")
        if (!showsCategories) return
        val context = requireContext()
        val urls = ApiData.getInstance().getDefaultData(context).api_version_info
        val loader = BlogCategoriesLoader(BlogRepository(api, AppDatabase.getDatabase(context), NetworkManager(context)), urls?.api_ams_wc_get_blog_categories?.apiUrl.orEmpty())
        viewLifecycleOwner.lifecycleScope.launch {
            val result = ApiHelper.runInBackground(loader)
            if (result is Resource.Success) (result.value as List<*>).filterIsInstance<app.galbevio.android.network.models.blogCategories.BlogCategoriesItem>().forEach { category ->
                addRow(category.name.orEmpty(), { loadPage(1, ArrayList<PostsDataItem>(), category.term_id.toString(), "") }, categories).setPadding(0, 24, 32, 24)
            }
        }
    }

    /**
     * Loads page [page] of the posts of category [fromContainer] (all posts when empty) in the
     * order [sortTypeEnum] (the server's default when empty) and shows [posts] with them.
     */
    fun loadPage(page: Int, posts: ArrayList<*>, fromContainer: String, sortTypeEnum: String) {
        val context = requireContext()
        val url = ApiData.getInstance().getDefaultData(context).api_version_info?.api_ams_wc_get_blogs?.apiUrl.orEmpty()
        val query = hashMapOf("per_page" to "$PAGE_SIZE", "page" to "$page")
        if (fromContainer.isNotEmpty()) query["categories"] = fromContainer
        if (sortTypeEnum.isNotEmpty()) query["orderby"] = sortTypeEnum
        arguments?.getString("searchValue")?.let { query["search"] = it }
        postTag?.let { query["tags"] = it }
        val token = ApiData.getInstance().getLoginData(context)?.access_token?.let { "Bearer $it" }.orEmpty()
        // Offline, the posts listed online for this category and page come from the cache, in that order.
        val kept = ApiData.getInstance().getListedPostIds(context, query)
        val repository = BookmarkRepository(api, AppDatabase.getDatabase(context), NetworkManager(context))
        val online = repository.networkManager.isConnectedToInternet()
        val request = FetchPostsSuspend(repository, url, token, query, kept, ArrayList<String?>(kept))
        viewLifecycleOwner.lifecycleScope.launch {
            val result = ApiHelper.runInBackground(request)
            val loaded = (result as? Resource.Success)?.value as? List<*>
            @Suppress("UNCHECKED_CAST")
            val shown = posts as ArrayList<PostsDataItem>
            loaded?.filterIsInstance<PostsDataItem>()?.let { shown.addAll(it); if (online) ApiData.getInstance().setListedPostIds(context, query, it.map { post -> post.id.toString() }) }
            showPosts(shown)
            when {
                loaded == null -> addRow(getString(R.string.retry), RetryLoadPageCallback(this@BlogListComposeFragment, page - 1, shown, fromContainer, sortTypeEnum)::invoke, postRows)
                loaded.size == PAGE_SIZE -> addRow(getString(R.string.load_more), RetryLoadPageCallback(this@BlogListComposeFragment, page, shown, fromContainer, sortTypeEnum)::invoke, postRows)
            }
        }
    }

    /** Shows [posts] as the list's rows; a tap on one opens it. */
    fun showPosts(posts: List<PostsDataItem>) {
        postRows.removeAllViews()
        posts.forEach { post -> addRow(post.title?.rendered.orEmpty(), { openPost(post) }, postRows) }
    }

    private fun openPost(post: PostsDataItem) {
        val fragment = PostDetailFragment().apply {
            arguments = Bundle().apply {
                putString("postId", post.id.toString())
                putString("postTitle", post.title?.rendered)
                putBoolean("fromPost", true)
            }
        }
        (requireActivity() as HomeActivity).addFragment(fragment, addtoback = true)
    }

    companion object {
        const val PAGE_SIZE = 20
    }
}
