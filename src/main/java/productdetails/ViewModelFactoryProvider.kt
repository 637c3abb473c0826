/*
 * Supplies the host activity's default ViewModelProvider factory when invoked; requireActivity
 * throws if the fragment is not attached at that moment.
 */
package productdetails

import androidx.lifecycle.ViewModelProvider

class ViewModelFactoryProvider(val fragment: PageDetailFragment) : () -> ViewModelProvider.Factory {
    override fun invoke() = fragment.requireActivity().defaultViewModelProviderFactory
}
