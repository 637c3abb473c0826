/*
 * Each call reads the factory through requireActivity, so invoking it before the fragment is
 * attached throws IllegalStateException.
 */
package productdetails

import androidx.lifecycle.ViewModelProvider

// Supplies the host activity's default ViewModel factory, resolved only when invoked.
internal class ViewModelFactoryGetter(
    private val hostFragment: ActivityHostFragment
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory =
        hostFragment.requireActivity().defaultViewModelProviderFactory
}
