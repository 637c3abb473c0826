/*
 * A screen pushed over another one: Back removes it (BackPressedCallback 2).
 */
package productdetails

import androidx.fragment.app.Fragment

open class NavigationFragment : Fragment()
