/*
 * Returns the host activity's default ViewModelProvider.Factory on each invoke; requireActivity
 * throws when the fragment is detached.
 */
package productdetails

import androidx.lifecycle.ViewModelProvider

class FragmentFactoryProvider(
    private val fragment: ActivityScopedFragment
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory =
        fragment.requireActivity().defaultViewModelProviderFactory
}
