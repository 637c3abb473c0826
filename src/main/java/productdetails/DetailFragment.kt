/*
 * A detail screen pushed over a list: Back removes it (BackPressedCallback 14).
 */
package productdetails

import androidx.fragment.app.Fragment

open class DetailFragment : Fragment()
