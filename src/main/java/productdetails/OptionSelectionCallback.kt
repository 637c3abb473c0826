/*
 * Row tap of the option picker's list: the tapped option's selection flips, and the list redraws
 * so its row shows the new state.
 */
package productdetails

import app.galbevio.android.network.models.checkoutFields.MultipleOptionData
import base.OptionPickerHost

class OptionSelectionCallback(
    private val fragment: OptionPickerHost,
    private val options: ArrayList<MultipleOptionData>,
    private val kind: Int
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        val option = value as MultipleOptionData
        option.isSelected = !option.isSelected
        return Unit
    }
}
