/*
 * Writes each value it receives, as text, into the checkout field's userInput, replacing the previous
 * value.
 */
package productdetails

import app.galbevio.android.network.models.checkoutFields.CustomCheckoutField

class UserInputSetter(val checkoutField: CustomCheckoutField, val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        checkoutField.userInput = value?.toString()
    }
}
