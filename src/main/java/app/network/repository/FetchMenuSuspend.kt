/*
 * Loads the menu at a menu address, from the API when online and from the local database when offline. When
 * connected it fetches the menu and, if the offline cache flag is on, also stores every item as a
 * primary or secondary menu entity keyed by resolveMenuItemId before returning the server response
 * unchanged. When offline with the cache on, it rebuilds a CustomMenu from the stored rows of the
 * chosen menu level. In every other case the result is an empty CustomMenu.
 */
package app.network.repository

import app.config.AppFlags
import app.galbevio.android.entity.PrimaryMenuEntity
import app.galbevio.android.entity.SecondaryMenuEntity
import app.galbevio.android.network.models.customMenu.CustomMenu
import app.galbevio.android.network.models.customMenu.CustomMenuItem

class FetchMenuSuspend(
        private val menuRepository: MenuRepository,
        private val url: String,
        private val menuType: String,
        private val isPrimary: Boolean,
) {
    suspend operator fun invoke(): CustomMenu {
        if (menuRepository.networkManager.isConnectedToInternet()) {
            val headers = menuRepository.createHeaders()
            val resp = menuRepository.apiService.getMenuData(url, headers, menuType)
            // The insert is skipped when the flag is off, and also when menuDao() is null; in both
            // cases the server response is still returned.
            if (AppFlags.offlineCacheEnabled) {
                if (isPrimary) {
                    // Null fields are replaced with empty strings and null children with an empty
                    // list. menuId comes from resolveMenuItemId: for example, an item with ID 0
                    // and object_id "42" is stored under "42".
                    val primary = resp.map { item ->
                        PrimaryMenuEntity(
                                menuId = menuRepository.resolveMenuItemId(item),
                                title = item.title ?: "",
                                type = item.type ?: "",
                                `object` = item.`object` ?: "",
                                objectId = item.object_id ?: "",
                                postType = item.post_type ?: "",
                                url = item.url ?: "",
                                children = item.children ?: emptyList(),
                        )
                    }
                    menuRepository.database.menuDao()?.insertPrimaryMenuList(primary)
                } else {
                    val secondary = resp.map { item ->
                        SecondaryMenuEntity(
                                menuId = menuRepository.resolveMenuItemId(item),
                                title = item.title ?: "",
                                type = item.type ?: "",
                                `object` = item.`object` ?: "",
                                objectId = item.object_id ?: "",
                                postType = item.post_type ?: "",
                                url = item.url ?: "",
                                children = item.children ?: emptyList(),
                        )
                    }
                    menuRepository.database.menuDao()?.insertSecondaryMenuList(secondary)
                }
            }
            return resp
        } else if (AppFlags.offlineCacheEnabled) {
            // This branch runs only when offline and the cache flag is on; offline without the
            // flag, execution falls through to the empty menu at the end.
            val dao = menuRepository.database
            val data = if (isPrimary) {
                dao.menuDao()?.getPrimaryMenu()
            } else {
                dao.menuDao()?.getSecondaryMenu()
            }
            // A null DAO or no stored rows for this level both give an empty menu rather than
            // null.
            if (data.isNullOrEmpty()) {
                return CustomMenu()
            }
            val menu = CustomMenu().apply {
                // The stored menuId is turned back into an Int ID. A row stored under "42" gets
                // 42, while a non-numeric key such as "About_/about" gets 0.
                addAll(
                        data.map { menuItem ->
                            CustomMenuItem(
                                    ID = menuItem.menuId.toIntOrNull() ?: 0,
                                    children = menuItem.children,
                                    title = menuItem.title,
                                    type = menuItem.type,
                                    `object` = menuItem.`object`,
                                    object_id = menuItem.objectId,
                                    url = menuItem.url,
                                    post_type = menuItem.postType,
                            )
                        }
                )
            }
            return menu
        }
        // Offline with caching disabled, so there is nothing to read.
        return CustomMenu()
    }
}
