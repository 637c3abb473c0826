/*
 * Fetches the same menu with the flag set to false and publishes the result to secondaryMenu instead
 * of primaryMenu.
 */
package app.search

import app.common.ApiHelper
import app.network.repository.FetchMenuSuspend

class LoadSecondaryMenuCoroutine(private val owner: MenuViewModel, private val url: String, private val menuType: String) {
    suspend fun run() { owner.secondaryMenu.value = ApiHelper.runInBackground(FetchMenuSuspend(owner.repository, url, menuType, false)) }
}
