/*
 * The search screen's view model, built on its repository: the posts found and, once filtered,
 * the posts that are shown.
 */
package app.search

import androidx.lifecycle.ViewModel
import app.galbevio.android.network.models.postsData.PostsDataItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import repository.Repository

class PostSearchViewModel(val repository: Repository) : ViewModel() {
    val allPosts = MutableStateFlow<List<PostsDataItem>>(emptyList())
    var filteredPosts: Flow<List<PostsDataItem>>? = null
}
