/*
 * Loads one page of site pages. When online it fetches them from getPaginatedPages and also saves
 * them to the database when AppFlags.offlineCacheEnabled is set; when offline it reads the saved rows with
 * the same paging. It returns null if offline and caching is off.
 */
package app.network.repository

import app.galbevio.android.entity.PagesEntity
import app.galbevio.android.network.models.commonModel.Title
import app.galbevio.android.network.models.pagesData.PagesData
import app.galbevio.android.network.models.pagesData.PagesDataItem
import app.config.AppFlags

suspend fun PagesRepository.pages(
    url: String,
    map: HashMap<String, @JvmSuppressWildcards Any?>
): PagesData? =
    if (networkManager.isConnectedToInternet()) {
        // apply returns the API result unchanged, so saving to the database is only a side effect.
        api.getPaginatedPages(url, requestHeaders(), map).apply {
            if (AppFlags.offlineCacheEnabled) {
                val pages = ArrayList<PagesEntity>()
                // Null fields fall back to defaults, such as id "0" and an empty Title, so every
                // item produces a row.
                this?.forEach {
                    pages.add(
                        PagesEntity(
                            it?.id?.toString() ?: "0",
                            it?.title ?: Title(""),
                            it?.status ?: "",
                            it?.parent ?: 0,
                            it?.type ?: "",
                            it?.slug ?: ""
                        )
                    )
                }
                database.commonDao()?.insertPages(pages)
            }
        }
    } else {
        if (AppFlags.offlineCacheEnabled) {
            val limit = (map["per_page"] ?: 20) as Int
            val page = (map["page"] ?: 0) as Int
            // limit defaults to 20 and page to 0, and both must be Int if present. The offset is
            // (page - 1) * limit, so page 3 skips 40 rows, while pages 0 and 1 both start at 0.
            database.commonDao()?.getAllPagesPaging(limit, if (page == 0) 0 else (page - 1) * limit)
                ?.map {
                    PagesDataItem(
                        id = it.page_id.toLong(),
                        title = it.title,
                        parent = it.parent_id,
                        type = it.type,
                        slug = it.slug,
                        status = it.status
                    )
                }?.let { PagesData().apply { addAll(it) } }
        } else null
    }
