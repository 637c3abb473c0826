/*
 * A fragment whose view models come from its parent activity's store and default factory
 * (RequireActivityProvider, DefaultViewModelFactoryLambda).
 */
package productdetails

import androidx.fragment.app.Fragment

open class ParentActivityFragment : Fragment()
