/*
 * Each time it is invoked, it returns the default ViewModel factory of the activity that hosts the
 * TransactionRecord fragment.
 */
package productdetails

import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactory(private val fragment: TransactionRecord) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
