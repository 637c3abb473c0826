/*
 * A list of posts without the blog categories: those of a home posts section's arrow, or those
 * matching a post search ("searchValue"); a tapped post opens its details.
 */
package productdetails

class PageDetailFragment : BlogListComposeFragment() {
    override val showsCategories = false
}
