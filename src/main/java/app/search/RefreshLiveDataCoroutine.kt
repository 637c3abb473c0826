/*
 * Fetches the same menu with the flag set to false and publishes the result to cartTotal instead
 * of cartItems.
 */
package app.search

import app.common.ApiHelper
import app.network.repository.FetchMenuSuspend

class RefreshLiveDataCoroutine(private val owner: CartViewModel2, private val categoryId: String, private val menuType: String) {
    suspend fun run() { owner.cartTotal.value = ApiHelper.runInBackground(FetchMenuSuspend(owner.repository, categoryId, menuType, false)) }
}
