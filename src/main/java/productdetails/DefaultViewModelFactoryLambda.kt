/*
 * Yields, on each call, the hosting activity's default ViewModel factory; requireActivity throws
 * while the fragment is detached.
 */
package productdetails

import androidx.lifecycle.ViewModelProvider

class DefaultViewModelFactoryLambda(
    private val fragment: ParentActivityFragment
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
