/*
 * Opens the posts of the blog category [id], titled [title], from the screen whose gate let it
 * through (BlogCategoryCallback). Both kinds open the same list.
 */
package productdetails

import android.os.Bundle

class BlogPostsCallback(
    private val fragment: ProductFragment,
    private val id: String,
    private val title: String,
    private val kind: Int
) : () -> Unit {
    override fun invoke() {
        val arguments = Bundle().apply {
            putString("item_id", id)
            putString("postTitle", title)
        }
        fragment.replaceFragment(BlogListComposeFragment().also { it.arguments = arguments })
    }
}
