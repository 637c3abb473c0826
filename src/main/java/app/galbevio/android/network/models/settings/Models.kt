/*
 * JSON models of the settings responses, as Gson reads them (snake_case names are the
 * JSON keys). A key missing from the JSON keeps the field default (null unless another is given).
 */
package app.galbevio.android.network.models.settings

/** The store's settings: one entry a setting. */
class SettingsData : ArrayList<SettingsDataItem>()

data class SettingsDataItem(
    val id: String? = null,
    val label: String? = null,
    val value: String? = null
)
