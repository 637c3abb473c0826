/*
 * Fetches one page of a product list: the list URL with its query (page, per_page, sorting and
 * filters) and, when given, the search term; and the taxonomies and terms to filter a list by.
 */
package app.network.repository

import app.common.ApiHelper
import app.galbevio.android.network.ApiInterface
import app.galbevio.android.network.Resource
import app.galbevio.android.network.models.asyncDashboard.Value
import app.galbevio.android.network.models.productFilter.FilterTaxonomy

class FilterRepository(val api: ApiInterface) : ApiHelper() {
    suspend fun fetchProductList(
        url: String,
        search: String,
        query: HashMap<String, Any>,
    ): Resource<ArrayList<Value>> = runInBackground {
        val params = HashMap(query)
        if (search.isNotEmpty()) params["search"] = search
        api.getProductList(url, requestHeaders(), params)
    }

    suspend fun fetchFilters(url: String): Resource<ArrayList<FilterTaxonomy>> = runInBackground {
        api.getProductFilters(url, requestHeaders())
    }
}
