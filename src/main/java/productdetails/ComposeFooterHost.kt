/*
 * The wishlist screen that HomeActivity opens on top of the current one (ActionDispatcher kind
 * 10): the wishlist layout with its title bar.
 */
package productdetails

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.galbevio.android.databinding.FragmentWishListBinding

class ComposeFooterHost : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentWishListBinding.inflate(inflater, container, false).root
}
