/*
 * Writes each string it receives into the checkout field's userInput, replacing the previous
 * value.
 */
package productdetails

import app.galbevio.android.network.models.checkoutFields.CustomCheckoutField
import kotlin.jvm.functions.Function1

class UserInputSetter(val checkoutField: CustomCheckoutField, val kind: Int) : Function1<String, Unit> {
    override fun invoke(p1: String) {
        checkoutField.userInput = p1
    }
}
