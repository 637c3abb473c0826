/*
 * Gives the pages list as a Resource for paging: one page of site pages through
 * PagesRepository.pages (online, or from the cache when offline), with the offline parameters
 * under the page query.
 */
package app.network.repository

import app.galbevio.android.network.Resource
import app.galbevio.android.network.models.pagesData.PagesData

class PagesPagingRepository(private val repository: PagesRepository) {
    suspend fun getPages(
        url: String,
        query: HashMap<String, Any>,
        offlineMap: HashMap<String, Any?>,
    ): Resource<PagesData> = repository.runInBackground {
        val params = HashMap(offlineMap).apply { putAll(query) }
        repository.pages(url, params) ?: PagesData()
    }
}
