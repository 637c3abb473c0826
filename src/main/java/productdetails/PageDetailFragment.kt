/*
 * One post or page opened from home: its title, with the item id and link it was opened with.
 */
package productdetails

class PageDetailFragment : TitledListFragment() {
    override fun rows(): List<Pair<String, (() -> Unit)?>> =
        listOfNotNull(arguments?.getString("url")?.let { it to null })
}
