/*
 * A fragment whose view models resolve at its activity's scope (ActivityStoreProvider); bookmark
 * changes are stored through its context (BookmarkUpdateHandler).
 * No screen of the app is one: it exists only so that those classes and the view-model lambdas
 * compile.
 */
package productdetails

import androidx.fragment.app.Fragment

open class ActivityScopedFragment : Fragment()
