/*
 * Shows a wishlist change on the product's heart once the server has made it: even kinds follow
 * an addition (the heart is selected), odd kinds a removal.
 */
package productdetails

import android.widget.ImageView

class WishlistIconUpdater(private val imageView: ImageView, private val fragment: ComposeScreenHost, private val kind: Int) : (Boolean) -> Unit {
    override fun invoke(done: Boolean) {
        if (done && fragment.isAdded) imageView.isSelected = kind % 2 == 0
    }
}
