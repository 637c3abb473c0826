/*
 * Turns the stored catalog order setting into an (orderBy, order) pair. For example,
 * "price-desc" gives ("price", "desc"), "price" gives ("price", "asc"), and any unlisted value
 * gives ("popularity", "desc"). When there is no settings data it returns an empty pair.
 */
package sorting

import app.galbevio.android.network.models.settings.SettingsData
import filter.FilterResult

object SortSettings {
    fun getSortParams(settingsData: SettingsData?): FilterResult<String, String> {
        return if (settingsData != null) {
            // Keeps only the setting entries with this id. The first match decides the sort.
            val sortByList = settingsData.filter { it.id == "woocommerce_default_catalog_orderby" }
            return when (sortByList[0].value) {
                "price" -> FilterResult("price", "asc")
                "date" -> FilterResult("date", "desc")
                "rating" -> FilterResult("rating", "desc")
                "popularity" -> FilterResult("popularity", "desc")
                "menu_order" -> FilterResult("menu_order", "desc")
                "price-desc" -> FilterResult("price", "desc")
                else -> FilterResult("popularity", "desc")
            }
        } else
            FilterResult("", "")
    }
}
