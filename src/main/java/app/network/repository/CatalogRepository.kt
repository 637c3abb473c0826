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
     * Takes token first and id second, but CatalogLoader receives them as id then token; block()
     * runs inside runInBackground.
     */
    suspend fun loadData(token: String, id: String?): Resource<HomeScreenSectionItemsApiResponse> = runInBackground { CatalogLoader(id, token, this@CatalogRepository).block() }
}
