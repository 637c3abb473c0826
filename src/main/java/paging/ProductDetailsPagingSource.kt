/*
 * Loads the products a product's details screen lists under it (related products or variations,
 * as the endpoint and query say) in numbered pages of 20, as product cards with the rating and
 * reviews shown when enabled: the Compose product list's loading without a search term.
 */
package paging

import app.galbevio.android.network.models.defaultData.DefaultData
import app.network.repository.FilterRepository

class ProductDetailsPagingSource(
    repository: FilterRepository,
    url: String,
    queryMap: HashMap<String, Any>,
    defaultData: DefaultData,
    listener: ((Boolean) -> Unit)?,
    enableRating: Boolean,
    enableReviews: Boolean
) : ComposeProductPagingSource(repository, url, queryMap, defaultData, listener, enableRating, enableReviews, "")
