/*
 * A product list opened from home (a section's "see all" or a category), by title; it shares the
 * activity's cart view model so quantity changes made here reach the home badge.
 */
package productdetails

import androidx.fragment.app.activityViewModels
import app.search.CartSharedViewModel

class ComposeBlockHost : TitledListFragment() {
    private val cartShared: CartSharedViewModel by activityViewModels()

    fun cartViewModel(): CartSharedViewModel = cartShared
}
