/*
 * JSON models of the checkoutFields responses, as Gson reads them (snake_case names are the
 * JSON keys). A key missing from the JSON keeps the field default (null unless another is given).
 */
package app.galbevio.android.network.models.checkoutFields

class CheckoutFieldData

class CustomCheckoutField {
    /** What the user entered in the field. */
    var userInput: String? = null
}

class MultipleOptionData
