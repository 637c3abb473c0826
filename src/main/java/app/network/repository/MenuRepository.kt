/*
 * Bundles the API, the local database and the connectivity check that FetchMenuSuspend relies on,
 * and adds a helper that derives the cache key for each menu item.
 */
package app.network.repository

import app.common.ApiHelper
import app.galbevio.android.base.AppDatabase
import app.galbevio.android.network.ApiInterface
import app.galbevio.android.network.NetworkManager
import app.galbevio.android.network.models.customMenu.CustomMenuItem

/**
 * Repository class for fetching menu data from the server or the database.
 */
class MenuRepository(
        api: ApiInterface,
        val database: AppDatabase,
        val networkManager: NetworkManager,
) : ApiHelper() {
    val apiService = api
}

/** Key for a menu item: its id, else its object id, else title and url. */
internal fun MenuRepository.resolveMenuItemId(item: CustomMenuItem): String = when {
    // Any nonzero ID wins. For example, ID 0, no object_id, title "Home" and url "/" give
    // "Home_/", and a null title and url give "_".
    item.ID != 0 -> item.ID.toString()
    !item.object_id.isNullOrBlank() -> item.object_id
    else -> "${item.title ?: ""}_${item.url ?: ""}"
}
