/*
 * One post ("postId", "postTitle") or page ("pageId", "pageTitle") opened from the blog, home, the
 * side menu or the pages list: its title, date and author, an image placeholder and its body, from
 * the posts endpoint (FetchPostsSuspend, which reads the Room cache offline) or the pages endpoint
 * (PageDetailsRequest). A post with bookmarking on in the theme's post settings has a bookmark
 * button (onBookmarkClicked).
 */
package productdetails

import android.app.Application
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.common.ApiHelper
import app.config.NetworkUtils
import app.galbevio.android.R
import app.galbevio.android.databinding.FragmentPostDetailBinding
import app.galbevio.android.network.ApiData
import app.galbevio.android.network.ApiInterface
import app.galbevio.android.network.Resource
import app.galbevio.android.network.models.postsData.PostsDataItem
import app.galbevio.android.ui.activities.HomeActivity
import app.network.repository.BookmarkRepository
import app.network.repository.ContentRepository
import app.network.repository.FetchPostsSuspend
import app.network.repository.PageDetailsRequest
import app.search.ContentViewModel
import app.search.AddBookmarkCoroutine
import app.search.BookmarkListViewModel
import app.search.RemoveBookmarkCoroutine
import app.search.UpdateBookmarksJob
import com.google.gson.Gson
import kotlinx.coroutines.launch

class PostDetailFragment : AppFragmentBase<ContentViewModel, FragmentPostDetailBinding, ContentRepository>() {
    private val api by lazy { remoteDataSource.buildApi(ApiInterface::class.java) }
    /** The posts whose bookmark change is on its way (AddBookmarkCoroutine, RemoveBookmarkCoroutine). */
    private val bookmarks by lazy {
        BookmarkListViewModel(BookmarkRepository(api, database, networkManager), "", HashMap(), null, false, false, false, ArrayList(), ArrayList(), "")
    }

    override fun getViewModelClass() = ContentViewModel::class.java

    override fun createRepository() = ContentRepository(api)

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) = FragmentPostDetailBinding.inflate(inflater, container, false)

    override fun provideApplication(): Application = requireActivity().application

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = arguments ?: Bundle()
        val pageId = args.getString("pageId")
        val title = args.getString("postTitle") ?: args.getString("pageTitle").orEmpty()
        binding.tvPostTitle.text = title
        val urls = ApiData.getInstance().getDefaultData(requireContext()).api_version_info
        val request: Any = if (pageId != null) {
            PageDetailsRequest(createRepository(), urls?.api_ams_wc_get_pages?.apiUrl.orEmpty(), pageId, title)
        } else {
            val postId = args.getString("postId").orEmpty()
            FetchPostsSuspend(BookmarkRepository(api, database, networkManager), urls?.api_ams_wc_get_blogs?.apiUrl.orEmpty(), "",
                hashMapOf("include" to postId), arrayListOf(postId), arrayListOf(postId))
        }
        viewLifecycleOwner.lifecycleScope.launch {
            val result = ApiHelper.runInBackground(request)
            val item = ((result as? Resource.Success)?.value as? List<*>)?.firstOrNull() ?: return@launch
            show(Gson().let { it.fromJson(it.toJsonTree(item), PostsDataItem::class.java) }, pageId == null)
        }
    }

    private fun show(post: PostsDataItem, isPost: Boolean) {
        binding.tvPostTitle.text = Html.fromHtml(post.title?.rendered.orEmpty(), Html.FROM_HTML_MODE_COMPACT)
        binding.tvPostInfo.text = if (isPost) getString(R.string.post_info, post.date?.substringBefore('T').orEmpty(), post.author ?: 0) else ""
        binding.tvPostContent.text = Html.fromHtml(post.content?.rendered.orEmpty(), Html.FROM_HTML_MODE_COMPACT).trim()
        val defaultData = ApiData.getInstance().getDefaultData(requireContext())
        if (!isPost || defaultData.theme?.app_settings?.post_settings?.enable_bookmarking != 1) return
        val id = post.id.toString()
        binding.btnBookmark.visibility = View.VISIBLE
        fun draw() {
            val marked = ApiData.getInstance().getBookmarkData(requireContext()).contains(post.id)
            binding.btnBookmark.setText(if (marked) R.string.remove_bookmark else R.string.bookmark)
            binding.btnBookmark.setOnClickListener { onBookmarkClicked(id, !marked) { if (isAdded) draw() } }
        }
        draw()
    }

    /** Set while WishlistToggleAction hands a bookmark change to this screen. */
    var bookmarking = false

    fun onBookmarkClicked(id: String, add: Boolean, callback: (Boolean) -> Unit) = changeBookmark(id, add, bookmarks, callback)
}

/**
 * Adds ([add]) or removes the bookmark of post [id] on the server; the bookmarks it answers
 * are stored and marked in the offline cache (UpdateBookmarksJob), and [callback] gets the
 * outcome. Logged out, it opens the login screen, which runs the change again once logged in. [bookmarks] holds the posts whose change is on its way.
 */
fun Fragment.changeBookmark(id: String, add: Boolean, bookmarks: BookmarkListViewModel, callback: (Boolean) -> Unit) {
    val context = requireContext()
    if (!NetworkUtils.isLoggedIn(context)) {
        callback(false)
        val login = LoginFragment()
        login.startsHomeActivity = false
        login.bookmarkItemId = id
        login.bookmarkAction = add
        login.setBookmarkCallback { itemId, again -> if (isAdded) changeBookmark(itemId, again, bookmarks, callback) }
        (requireActivity() as HomeActivity).addFragment(login, addtoback = true)
        return
    }
    val urls = ApiData.getInstance().getDefaultData(context).api_version_info
    val url = (if (add) urls?.api_ams_post_bookmark_add else urls?.api_ams_post_bookmark_remove)?.apiUrl.orEmpty()
    val token = "Bearer " + ApiData.getInstance().getLoginData(context)?.access_token.orEmpty()
    val params = hashMapOf<String, Any?>("post_ids" to arrayListOf(id.toLong()))
    val store: (ArrayList<*>) -> Unit = { ids ->
        val marked = ArrayList(ids.map { (it as Number).toLong() })
        ApiData.getInstance().setBookmarkData(context, marked)
        lifecycleScope.launch { ApiHelper.runInBackground(UpdateBookmarksJob(bookmarks, marked, if (add) ArrayList<Long>() else arrayListOf(id.toLong()))) }
    }
    lifecycleScope.launch {
        if (add) AddBookmarkCoroutine(params, callback, bookmarks, url, token, store).run()
        else RemoveBookmarkCoroutine(params, callback, bookmarks, url, token, store).run()
    }
}
