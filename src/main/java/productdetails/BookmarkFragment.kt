/*
 * The bookmarks screen (a "bookmark" tab or menu item): the posts the user has bookmarked, from
 * the posts endpoint through a BookmarkPagingSource (ActionDispatcher kind 0; the cached posts
 * when offline), shown in the post list view by BookmarkPagingCollector; the cached posts' bookmark
 * flags follow each loaded page (UpdateBookmarksJob). A post's star removes its bookmark on the
 * server (RemoveBookmarkCoroutine); the stored list and the cached flag follow (BookmarkUpdater,
 * UpdateBookmarksJob) and the post leaves the list (removeBookmarkCoroutine). A tapped post opens
 * its details.
 */
package productdetails

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingSource
import app.common.ApiHelper
import app.galbevio.android.databinding.FragmentBookmarkBinding
import app.galbevio.android.network.ApiData
import app.galbevio.android.network.ApiInterface
import app.galbevio.android.ui.activities.HomeActivity
import app.network.repository.BookmarkRepository
import app.network.repository.ContentRepository
import app.search.ActionDispatcher
import app.search.ContentViewModel
import app.search.BookmarkListViewModel
import app.search.RemoveBookmarkCoroutine
import app.search.UpdateBookmarksJob
import com.appmysite.baselibrary.custompost.AMSPostListValue
import kotlinx.coroutines.launch

/**
 * Builds a bookmark list model from the stored bookmark ids, the posts endpoint address and the
 * login token, then pages through it with a Pager whose sources come from ActionDispatcher kind 0,
 * collected by BookmarkPagingCollector. The same stored ids set baseViewModel.bookmarkList and are
 * handed to the post view before paging starts. Removing a star calls the server first, and local
 * state follows only on a reported success, in this order: the stored list, the cached flag, then
 * the shown list.
 */
class BookmarkFragment : FragmentHost() {
    private val api by lazy { remoteDataSource.buildApi(ApiInterface::class.java) }
    /**
     * Assigned in onViewCreated; removeBookmark and the page callback read it, so neither may run
     * before the view is created.
     */
    private lateinit var bookmarks: BookmarkListViewModel

    override fun getViewModelClass() = ContentViewModel::class.java

    override fun createRepository() = ContentRepository(api)

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) = FragmentBookmarkBinding.inflate(inflater, container, false)

    override fun provideApplication(): Application = requireActivity().application

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = requireContext()
        val ids = ApiData.getInstance().getBookmarkData(context)
        baseViewModel.bookmarkList = ids
        // The ids go in twice as two separate ArrayLists, so a change to one list does not reach
        // the other.
        val postIds = ArrayList(ids.map { it.toString() })
        val url = ApiData.getInstance().getDefaultData(context).api_version_info?.api_ams_wc_get_blogs?.apiUrl.orEmpty()
        val token = ApiData.getInstance().getLoginData(context)?.access_token?.let { "Bearer $it" }.orEmpty()
        // The callback reads bookmarks when it runs, not when it is built, so it can refer to the
        // model it is passed to.
        bookmarks = BookmarkListViewModel(BookmarkRepository(api, database, networkManager), url, HashMap(),
            { empty -> if (empty) binding.postView.showEmptyBookmark(); lifecycleScope.launch { ApiHelper.runInBackground(UpdateBookmarksJob(bookmarks, ids, ArrayList<Long>())) } },
            false, false, true, postIds, ArrayList<String?>(postIds), token)
        binding.postView.refreshAdapterData(ids)
        binding.postView.onItemClick = { id -> openPost(id) }
        binding.postView.onBookmarkClick = { id -> removeBookmark(id.toString()) }
        @Suppress("UNCHECKED_CAST")
        val pages = Pager(PagingConfig(pageSize = 20)) { ActionDispatcher(bookmarks, 0)() as PagingSource<Int, AMSPostListValue> }.flow
        // Collection is tied to the view's lifecycle, so it stops when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch { pages.collect(BookmarkPagingCollector(this@BookmarkFragment, 1)) }
    }

    private fun removeBookmark(id: String) {
        val context = requireContext()
        val url = ApiData.getInstance().getDefaultData(context).api_version_info?.api_ams_post_bookmark_remove?.apiUrl.orEmpty()
        // The id always comes from a Long, so toLong parses it.
        val params = hashMapOf<String, Any?>("post_ids" to arrayListOf(id.toLong()))
        viewLifecycleOwner.lifecycleScope.launch {
            var removed = false
            RemoveBookmarkCoroutine(params, { removed = it }, bookmarks, url, bookmarks.token, {}).run()
            // removed stays false unless the callback reports success; nothing local changes after
            // a failure or once the view is gone.
            if (!removed || view == null) return@launch
            // Reads the stored list again instead of the ids captured at view creation, so earlier
            // removals in this visit are included.
            BookmarkUpdater(id, this@BookmarkFragment, 1)(ApiData.getInstance().getBookmarkData(context))
            // The lists are the reverse of the per-page call: the first is empty and the second
            // holds the removed id.
            ApiHelper.runInBackground(UpdateBookmarksJob(bookmarks, ArrayList<Long>(), arrayListOf(id.toLong())))
            removeBookmarkCoroutine(this@BookmarkFragment, id, baseViewModel.bookmarkList)
        }
    }

    private fun openPost(id: Long) {
        val fragment = PostDetailFragment().apply { arguments = Bundle().apply { putString("postId", id.toString()) } }
        (requireActivity() as HomeActivity).addFragment(fragment, addtoback = true)
    }
}
