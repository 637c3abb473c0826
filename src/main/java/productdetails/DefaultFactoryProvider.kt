/*
 * Returns the host activity's default ViewModelProvider.Factory when invoked; requireActivity
 * throws when the fragment is detached.
 */
package productdetails

import androidx.lifecycle.ViewModelProvider

class DefaultFactoryProvider(
    private val fragment: ActivityScopedFragment
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory =
        fragment.requireActivity().defaultViewModelProviderFactory
}
