/*
 * Supplies either the host activity's ViewModelStore (kind 0) or its default CreationExtras (any
 * other kind) as an untyped provider.
 */
package productdetails

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras

class RequireActivityProvider(
    val fragment: ParentActivityFragment,
    val kind: Int
) : () -> Any {
    override fun invoke(): Any {
        return when (kind) {
            // requireActivity throws IllegalStateException if the fragment is not attached, so
            // this must run only while attached.
            0 -> {
                val viewModelStore: ViewModelStore = fragment.requireActivity().viewModelStore
                viewModelStore
            }
            else -> {
                val extras: CreationExtras = fragment.requireActivity().defaultViewModelCreationExtras
                extras
            }
        }
    }
}
