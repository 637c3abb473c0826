/*
 * Yields, on each call, the hosting activity's default ViewModel factory; requireActivity throws
 * while the fragment is detached.
 */
package productdetails

import androidx.lifecycle.ViewModelProvider

class DefaultViewModelFactoryLambda(
    private val activity: ParentActivityFragment
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.requireActivity().defaultViewModelProviderFactory
    }
}
