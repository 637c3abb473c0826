/*
 * Writes bookmark changes to the local database. Ids to bookmark get flag 1 and ids to unbookmark
 * get flag 0, both through commonDao.
 */
package app.network.repository

import app.galbevio.android.base.AppDatabase
import app.galbevio.android.network.ApiInterface
import app.galbevio.android.network.NetworkManager
import app.common.ApiHelper

class BookmarkRepository(
    val api: ApiInterface,
    val database: AppDatabase,
    val networkManager: NetworkManager
) : ApiHelper() {


    // region ── BOOKMARKS ─────────────────────────────────────────────────────────────

    suspend fun updateBookmarks(
        bookmarkList: ArrayList<Long>,
        unBookmarkList: ArrayList<Long>
    ) {
        // If commonDao() returns null, both updates are skipped; otherwise this call runs before
        // the unbookmark update.
        database.commonDao()?.updateBookmark(bookmarkList, 1)
        database.commonDao()?.updateBookmark(unBookmarkList, 0)
    }
// endregion
}
