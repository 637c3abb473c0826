/*
 * Supplies an activity-scoped view model's parts to createViewModelLazy: the host activity's
 * ViewModelStore (kind 0) or its default CreationExtras (any other kind), and (ViewModelFactoryProducer)
 * its default factory.
 */
package productdetails

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

@Suppress("UNCHECKED_CAST")
class ViewModelProducer<T>(private val fragment: Fragment, private val kind: Int) : () -> T {
    override fun invoke(): T = (if (kind == 0) fragment.requireActivity().viewModelStore
        else fragment.requireActivity().defaultViewModelCreationExtras) as T
}

class ViewModelFactoryProducer(private val fragment: Fragment) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = fragment.requireActivity().defaultViewModelProviderFactory
}
