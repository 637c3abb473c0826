/*
 * The items of a home section or taxonomy (categories, tags, pages) opened from home, by title.
 */
package productdetails

class PageListFragment : TitledListFragment() {
    override fun rows(): List<Pair<String, (() -> Unit)?>> =
        listOfNotNull(arguments?.getString("url")?.let { it to null })
}
