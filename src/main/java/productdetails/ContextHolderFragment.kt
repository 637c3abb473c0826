/*
 * A screen that androidx.room.d's default kind shows a short message over, in its own context.
 */
package productdetails

import androidx.fragment.app.Fragment

open class ContextHolderFragment : Fragment()
