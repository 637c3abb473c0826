/*
 * Fetches the menu at an address for a menu type with the flag set to true and publishes it to
 * primaryMenu, unlike the secondary variant.
 */
package app.search

import app.common.ApiHelper
import app.network.repository.FetchMenuSuspend

class LoadPrimaryMenuCoroutine(private val owner: MenuViewModel, private val url: String, private val menuType: String) {
    suspend fun run() { owner.primaryMenu.value = ApiHelper.runInBackground(FetchMenuSuspend(owner.repository, url, menuType, true)) }
}
