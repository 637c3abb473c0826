/*
 * A fragment whose view models use its host activity's default factory (ViewModelFactoryGetter).
 */
package productdetails

import androidx.fragment.app.Fragment

open class ActivityHostFragment : Fragment()
