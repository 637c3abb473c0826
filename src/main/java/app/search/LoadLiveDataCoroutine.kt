/*
 * Fetches the menu for a category and menu type with the flag set to true and publishes it to
 * cartItems, unlike the refresh variant.
 */
package app.search

import app.common.ApiHelper
import app.network.repository.FetchMenuSuspend

class LoadLiveDataCoroutine(private val owner: CartViewModel2, private val categoryId: String, private val menuType: String) {
    suspend fun run() { owner.cartItems.value = ApiHelper.runInBackground(FetchMenuSuspend(owner.repository, categoryId, menuType, true)) }
}
