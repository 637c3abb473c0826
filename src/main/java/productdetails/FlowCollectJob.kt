/*
 * Collects the filtered posts, or all posts when no filter exists, into a kind-3 PostCollector.
 */
package productdetails

import app.search.PostListState

suspend fun flowCollectJob(fragment: PageDetailFragment) = (fragment.viewModel() as PostListState).let { (it.filteredPosts ?: it.allPosts).collect(PostCollector(fragment, 3)) }
