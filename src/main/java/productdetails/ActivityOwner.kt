/*
 * A fragment whose view models live in its activity's store (ActivityViewModelProvider).
 */
package productdetails

import androidx.fragment.app.Fragment

open class ActivityOwner : Fragment()
