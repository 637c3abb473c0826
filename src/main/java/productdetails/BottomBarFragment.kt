/*
 * A screen that can be a bottom bar tab: Back from a tab runs the home back logic, else
 * removes it (BackPressedCallback 12).
 */
package productdetails

import androidx.fragment.app.Fragment

open class BottomBarFragment : Fragment()
