/*
 * The wishlist screen, as far as its title bar goes: the bar shows the cart badge
 * (CallbackDispatcher's last branch).
 */
package fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.galbevio.android.databinding.FragmentWishListBinding

class WishListFragment : Fragment() {
    private var wishListBinding: FragmentWishListBinding? = null

    fun getBinding(): FragmentWishListBinding = wishListBinding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentWishListBinding.inflate(inflater, container, false).also { wishListBinding = it }.root

    override fun onDestroyView() {
        super.onDestroyView()
        wishListBinding = null
    }
}
