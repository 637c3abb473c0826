/*
 * Returns the host activity's ViewModelStore or its default CreationExtras, picked by index, so
 * view models resolve at activity scope.
 */
package productdetails

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityStoreProvider(
    private val fragment: ActivityScopedFragment,
    private val index: Int
) : () -> Any {
    /**
     * Indexes 0, 2 and 4 give the store, and every other value gives the extras; requireActivity
     * throws when the fragment is detached.
     */
    override fun invoke(): Any = when (index) {
        0 -> fragment.requireActivity().viewModelStore
        1 -> fragment.requireActivity().defaultViewModelCreationExtras
        2 -> fragment.requireActivity().viewModelStore
        3 -> fragment.requireActivity().defaultViewModelCreationExtras
        4 -> fragment.requireActivity().viewModelStore
        else -> fragment.requireActivity().defaultViewModelCreationExtras
    }
}
