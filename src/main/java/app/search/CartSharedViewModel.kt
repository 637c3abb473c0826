/*
 * Activity-wide cart state: the number of items in the stored cart (cartCount, also read as
 * itemCount) and a change counter that screens observe to redraw quantities after a cart edit.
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

    /** A wishlist or login change: screens showing cart or wishlist state redraw. */
    fun refresh(reason: String) = notifyCartChanged()
}
