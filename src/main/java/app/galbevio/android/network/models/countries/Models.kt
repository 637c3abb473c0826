/*
 * JSON models of the countries responses, as Gson reads them (snake_case names are the
 * JSON keys). A key missing from the JSON keeps the field default (null unless another is given).
 */
package app.galbevio.android.network.models.countries

data class CountryDataItem(
    val code: String? = null,
    val name: String? = null,
    /** The country's states, each with its code and name (empty when it has none). */
    val states: List<CountryDataItem>? = null,
)
