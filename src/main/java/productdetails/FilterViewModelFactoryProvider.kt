/*
 * Supplies the host activity's default view model factory lazily, so the fragment must be attached
 * when it is invoked.
 */
package productdetails

import androidx.lifecycle.ViewModelProvider

class FilterViewModelFactoryProvider (private val fragment: ProductFilterFragment) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
