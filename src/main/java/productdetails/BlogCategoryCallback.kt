/*
 * Casts both arguments to String and loads category posts for the id, passing a BlogPostsCallback
 * whose kind is the inverse of this one.
 */
package productdetails

class BlogCategoryCallback(
    private val fragment: ProductFragment,
    private val kind: Int
) : (Any?, Any?) -> Unit {

    override fun invoke(blogId: Any?, blogTitle: Any?) {
        val id = blogId as String

        val title = blogTitle as String
        when (kind) {
            // A non-numeric id becomes null through toLongOrNull() rather than throwing.
            0 -> fragment.loadPosts("category", "categories", "posts", "taxonomy", id.toLongOrNull(), BlogPostsCallback(fragment, id, title, 1))
            else -> fragment.loadPosts("category", "categories", "posts", "taxonomy", id.toLongOrNull(), BlogPostsCallback(fragment, id, title, 0))
        }
    }
}
