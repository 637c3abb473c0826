/*
 * Returns the activity's ViewModelStore for kind 0, or its default CreationExtras for any other
 * kind, to CustomWebFragment.
 */
package productdetails

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras

class WebViewViewModelProvider(private val fragment: CustomWebFragment, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> fragment.requireActivity().viewModelStore
            else -> fragment.requireActivity().defaultViewModelCreationExtras
        }
    }
}
