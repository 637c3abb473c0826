/*
 * Collects the filtered posts, or all posts when no filter exists, into a kind-3 PostCollector.
 */
package productdetails

import app.search.PostSearchViewModel

suspend fun flowCollectJob(fragment: PageDetailFragment) = (fragment.viewModel() as PostSearchViewModel).let { (it.filteredPosts ?: it.allPosts).collect(PostCollector(fragment, 3)) }
