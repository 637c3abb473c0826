/*
 * A fragment whose view models resolve at its activity's scope (ActivityStoreProvider); bookmark
 * changes are stored through its context (BookmarkUpdateHandler).
 */
package productdetails

import androidx.fragment.app.Fragment

open class ActivityScopedFragment : Fragment()
