/*
 * The offline screen with pull to refresh (fragment_default_error), as CallbackDispatcher 19 uses
 * it: its binding, whose refresh spinner stops when the settings could not be loaded.
 */
package fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.galbevio.android.databinding.FragmentDefaultErrorBinding

class DefaultErrorFragment : Fragment() {
    private var errorBinding: FragmentDefaultErrorBinding? = null

    fun getBinding(): FragmentDefaultErrorBinding = errorBinding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentDefaultErrorBinding.inflate(inflater, container, false).also { errorBinding = it }.root

    override fun onDestroyView() {
        super.onDestroyView()
        errorBinding = null
    }
}
