/*
 * JSON models of the product filter lists (attributes and terms), as Gson reads them (snake_case
 * names are the JSON keys). A key missing from the JSON keeps the field default (null).
 */
package app.galbevio.android.network.models.productFilter

/** One term of a taxonomy, as a filter choice. */
data class FilterValue(
    val term_id: Int? = null,
    val label: String? = null,
)

/** A taxonomy (an attribute such as pa_color) with the terms to filter by. */
data class FilterTaxonomy(
    val id: String? = null,
    val label: String? = null,
    val values: List<FilterValue>? = null,
)
