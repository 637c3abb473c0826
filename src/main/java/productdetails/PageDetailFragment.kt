/*
 * A list of posts without the blog categories: those of a home posts section's arrow, or those
 * matching a post search ("searchValue"); a tapped post opens its details. A post's bookmark
 * changes here as on its details screen (changeBookmark). The search's posts view model
 * (PostSearchViewModel) is shared in the activity.
 */
package productdetails

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.galbevio.android.base.AppDatabase
import app.galbevio.android.network.ApiInterface
import app.galbevio.android.network.NetworkManager
import app.galbevio.android.network.RemoteDataSource
import app.network.repository.BookmarkRepository
import app.search.BookmarkListViewModel
import app.search.PostSearchViewModel
import repository.Repository

class PageDetailFragment : BlogListComposeFragment() {
    override val showsCategories = false

    /** Set while WishlistToggleAction hands a bookmark change to this screen. */
    var bookmarking = false

    private val bookmarks by lazy {
        val context = requireContext()
        BookmarkListViewModel(BookmarkRepository(RemoteDataSource().buildApi(ApiInterface::class.java), AppDatabase.getDatabase(context), NetworkManager(context)),
            "", HashMap(), null, false, false, false, ArrayList(), ArrayList(), "")
    }

    fun onBookmarkClicked(id: String, add: Boolean, callback: (Boolean) -> Unit) = changeBookmark(id, add, bookmarks, callback)

    fun viewModel(): ViewModel = ViewModelProvider(requireActivity(), object : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            PostSearchViewModel(Repository(RemoteDataSource().buildApi(ApiInterface::class.java), null, null)) as T
    })[PostSearchViewModel::class.java]
}
