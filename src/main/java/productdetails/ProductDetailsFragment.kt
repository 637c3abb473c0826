/*
 * One product opened from home (the product_id argument), shown by its title, under the customer
 * reviews label (fragment_product_details).
 */
package productdetails

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.galbevio.android.ui.activities.HomeActivity
import app.galbevio.android.databinding.FragmentProductDetailsBinding

class ProductDetailsFragment : TitledListFragment() {
    private var detailsBinding: FragmentProductDetailsBinding? = null

    fun getBinding(): FragmentProductDetailsBinding = detailsBinding!!

    /** Opens [fragment] over this one in HomeActivity (a link of the description). */
    fun addFragment(fragment: Fragment) {
        (activity as? HomeActivity)?.addFragment(fragment, true)
    }

    override fun rows(): List<Pair<String, (() -> Unit)?>> =
        listOfNotNull(arguments?.getString("url")?.let { it to null })

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentProductDetailsBinding.inflate(inflater, container, false)
        detailsBinding = binding
        binding.root.addView(super.onCreateView(inflater, binding.root, savedInstanceState))
        return binding.root
    }
}
