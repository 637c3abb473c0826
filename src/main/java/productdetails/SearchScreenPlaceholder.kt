/*
 * Placeholder for the search screen while productdetails/SearchFragment.kt is still out of the
 * build: an empty fragment the web view screen's title bar can open. Delete this file when
 * SearchFragment.kt compiles.
 */
package productdetails

import androidx.fragment.app.Fragment

class SearchFragment : Fragment()
