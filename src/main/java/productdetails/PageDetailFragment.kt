/*
 * A list of posts without the blog categories: those of a home posts section's arrow, or those
 * matching a post search ("searchValue"); a tapped post opens its details. The search's posts
 * view model (PostListState) is shared in the activity.
 */
package productdetails

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.galbevio.android.network.ApiInterface
import app.galbevio.android.network.RemoteDataSource
import app.search.PostListState
import repository.Repository

class PageDetailFragment : BlogListComposeFragment() {
    override val showsCategories = false

    fun viewModel(): ViewModel = ViewModelProvider(requireActivity(), object : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            PostListState(Repository(RemoteDataSource().buildApi(ApiInterface::class.java), null, null)) as T
    })[PostListState::class.java]
}
