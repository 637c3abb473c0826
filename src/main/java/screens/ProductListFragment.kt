/*
 * The product list screen's host: its compose list view shows the number of products found,
 * which TaskRunnable pushes into it.
 */
package screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.galbevio.android.databinding.FragmentProductListComposeBinding
import common.TaskRunnable

class ProductListFragment : Fragment() {

    private var listBinding: FragmentProductListComposeBinding? = null

    /** The count text shown above the list. */
    var productCount = ""
        set(value) {
            field = value
            view?.post(TaskRunnable(this, 11))
        }

    fun getBinding(): FragmentProductListComposeBinding = listBinding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentProductListComposeBinding.inflate(inflater, container, false).also { listBinding = it }.root

    override fun onDestroyView() {
        super.onDestroyView()
        listBinding = null
    }
}
