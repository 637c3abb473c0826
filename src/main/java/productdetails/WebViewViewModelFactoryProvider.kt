/*
 * Lazily returns the activity's default view model factory for a web view fragment, which must be
 * attached when invoked.
 */
package productdetails

import androidx.lifecycle.ViewModelProvider

class WebViewViewModelFactoryProvider (private val fragment: CustomWebFragment) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
