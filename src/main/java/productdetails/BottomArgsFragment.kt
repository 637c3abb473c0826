/*
 * A screen that can be a bottom bar tab, with its arguments: Back from a tab runs the home
 * back logic, else removes it (BackPressedCallback 13).
 */
package productdetails

import androidx.fragment.app.Fragment

open class BottomArgsFragment : Fragment()
