/*
 * The states of one country of a country list, found by the country's name: what the checkout's
 * state field offers once a country is picked (null when no country has that name).
 */
package location

import app.galbevio.android.network.models.countries.CountryDataItem

class CountryStates(list: List<CountryDataItem>, name: String?) {
    val states: List<CountryDataItem>? = list.firstOrNull { it.name.equals(name, true) }?.states
}
