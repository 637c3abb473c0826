/*
 * The results of a search over a custom post type, opened from the search screen, by title.
 */
package productdetails

class CustomListFragment : TitledListFragment()
