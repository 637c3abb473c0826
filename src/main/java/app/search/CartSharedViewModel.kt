/*
 * State shared by the screens of one activity about the signed-in user's cart and wishlist: a
 * refresh request that the screens showing them follow (the login screen asks for one once the
 * user's wishlist was stored).
 */
package app.search

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class CartSharedViewModel : ViewModel() {
    /** The latest refresh request: the name of the screen asking, or "" for none in particular. */
    val refreshRequest = MutableLiveData<String>()

    fun refresh(source: String) {
        refreshRequest.value = source
    }
}
