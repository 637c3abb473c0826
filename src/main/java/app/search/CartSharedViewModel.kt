/*
 * State shared by the screens of one activity about the cart and wishlist: the number of items in
 * the stored cart (cartCount, also read as itemCount), a change counter that screens observe to
 * redraw quantities after a cart edit, and a refresh request that the screens showing cart or
 * wishlist follow (the login screen asks for one once the user's wishlist was stored).
 */
package app.search

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class CartSharedViewModel : ViewModel() {

    val cartCount = MutableLiveData<Int>()
    val itemCount get() = cartCount
    val cartChanged = MutableLiveData(0)
    val wishlistUpdated = MutableLiveData<Boolean>()

    /** The screen that last finished loading the wishlist, and whether its list is loaded and ready. */
    var currentScreen = ""
        private set
    val loadingDone = MutableLiveData<Boolean>()
    val listReady = MutableLiveData<Boolean>()

    fun setCurrentScreen(name: String) {
        currentScreen = name
    }

    /** The latest refresh request: the name of the screen asking, or "" for none in particular. */
    val refreshRequest = MutableLiveData<String>()

    /** Recounts the stored cart (CalculateCartQuantityJob) and publishes the total. */
    fun updateCart(context: Context) {
        val job = CalculateCartQuantityJob(context.applicationContext, this)
        viewModelScope.launch { job.run() }
    }

    fun load(context: Context) = updateCart(context)

    fun refreshCart(context: Context) = updateCart(context)

    fun notifyCartChanged() {
        cartChanged.value = (cartChanged.value ?: 0) + 1
    }

    fun refresh(source: String) {
        refreshRequest.value = source
    }

    fun notifyRefresh(source: String) = refresh(source)
}
