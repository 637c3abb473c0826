package app.network.repository

import app.common.ApiHelper
import app.cart.HomeScreenSectionItemsApiResponse
import app.galbevio.android.network.ApiInterface
import app.galbevio.android.network.Resource

/**
 * Repository extending [ApiHelper].
 */
class CatalogRepository(val api: ApiInterface) : ApiHelper() {
    /**
     * Takes the url first and the cursor second, but CatalogLoader receives them as cursor then
     * url; block() runs inside runInBackground.
     */
    suspend fun loadData(url: String, cursor: String?): Resource<HomeScreenSectionItemsApiResponse> = runInBackground { CatalogLoader(cursor, url, this@CatalogRepository).block() }
}
