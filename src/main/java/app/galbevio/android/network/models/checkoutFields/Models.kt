/*
 * JSON models of the checkoutFields responses, as Gson reads them (snake_case names are the
 * JSON keys). A key missing from the JSON keeps the field default (null unless another is given).
 */
package app.galbevio.android.network.models.checkoutFields

import android.content.Context
import com.google.gson.annotations.SerializedName

/** The checkout form's billing and shipping fields, in their order on the form. */
data class CheckoutFieldData(
    val checkout_billing_fields: ArrayList<CustomCheckoutField>? = null,
    val checkout_shipping_fields: ArrayList<CustomCheckoutField>? = null,
)

/**
 * One field of the checkout form: its key (billing_first_name, shipping_country, ...), label, type
 * (text, textarea, select, date, radio, state, country, multiselect, heading, password, checkbox),
 * whether it is shown and required, its placeholder, options and validation (email, phone).
 */
class CustomCheckoutField {
    var name: String? = null
    var label: String? = null
    var type: String? = null
    var placeholder: String? = null
    var required: Boolean = false
    @SerializedName("enabled")
    var isEnabled: Boolean = true
    var options: List<String>? = null
    var validate: List<String>? = null

    /** What the user entered in the field. */
    var userInput: String? = null

    /** The label as shown, the value saved in the profile's [billing] or [shipping] address, and the input kind. */
    class CustomField(val fieldName: String, val fieldText: String, val fieldType: String?)

    fun getCustomField(context: Context, billing: Map<String, String?>? = null, shipping: Map<String, String?>? = null): CustomField {
        val key = name.orEmpty()
        val saved = when {
            key.startsWith("billing_") -> billing?.get(key.removePrefix("billing_"))
            key.startsWith("shipping_") -> shipping?.get(key.removePrefix("shipping_"))
            else -> null
        }
        val kind = when {
            validate?.contains("email") == true -> "email"
            validate?.contains("phone") == true -> "number"
            else -> type
        }
        return CustomField(if (required) "${label.orEmpty()} *" else label.orEmpty(), saved.orEmpty(), kind)
    }
}

/** One choice of a multi-select field and whether it is checked. */
data class MultipleOptionData(val name: String, var isSelected: Boolean)
