/*
 * The screen that loads the store settings before the shipping step (CallbackDispatcher 27 and
 * 28); applyDefaultData stores the default data it is given for the app's screens.
 */
package fragments

import androidx.fragment.app.Fragment
import app.galbevio.android.network.ApiData
import app.galbevio.android.network.models.defaultData.DefaultData

class StoreSettingsFragment : Fragment() {
    fun applyDefaultData(data: DefaultData) {
        ApiData.getInstance().updateDefaultData(requireContext(), data)
    }
}
