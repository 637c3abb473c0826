/*
 * Handles two kinds of result for the checkout field editor, picked by variant. Variant 0 takes
 * safe area insets and pads the scroll view's bottom; any other variant takes a loaded Resource
 * and, on success, caches and stores the checkout fields, then builds one input view per enabled
 * billing and shipping field before applying fonts. On any other result the loading indicator and
 * the button are hidden and the scroll view is shown without fields.
 */
package productdetails

import android.view.View
import app.galbevio.android.network.ApiData
import app.galbevio.android.network.Resource
import app.galbevio.android.network.models.checkoutFields.CheckoutFieldData
import app.config.SafeAreaInsetValues
import app.config.EdgeToEdgeUtils
import com.appmysite.baselibrary.utils.AMSFontUtils

class CheckoutFieldsResultHandler(
    private val fragment: CheckoutFieldEditorFragment,
    private val variant: Int
) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        when (variant) {
            0 -> {
                // Bottom padding follows whichever inset is larger, so a bottom inset of 48 and a
                // keyboard inset of 300 give 300.
                val insets = result as SafeAreaInsetValues
                val binding = fragment.binding
                EdgeToEdgeUtils.applyPadding(
                    binding.nestedScrollView, bottom = maxOf(insets.bottom, insets.ime)
                )
            }

            else -> {
                // Any non-zero variant must be given a Resource, or this cast throws
                // ClassCastException.
                val resource = result as Resource<*>
                val binding = fragment.binding
                if (resource is Resource.Success<*>) {
                    binding.progressBar.visibility = View.GONE
                    binding.nestedScrollView.visibility = View.VISIBLE
                    binding.amsButton.visibility = View.VISIBLE
                    // The data is saved through ApiData and also kept on the fragment; the loops
                    // below read it back from fragment.checkoutFields, so this assignment must
                    // come first.
                    ApiData.getInstance().setCheckoutFields(
                        fragment.requireContext(),
                        resource.value as CheckoutFieldData
                    )
                    fragment.checkoutFields = resource.value

                    val billingFields = fragment.checkoutFields.checkout_billing_fields
                    if (billingFields != null) {
                        for (field in billingFields) {
                            // Disabled fields and types not listed in the when are skipped.
                            // Billing fields pass true and shipping fields false; each field gets
                            // a UserInputSetter with its own number, and headings get none. A
                            // "password" field is built by addTextField like "text" and differs
                            // only in that number.
                            if (field.isEnabled) {
                                when (field.type) {
                                    "textarea" -> fragment.addTextAreaField(field, true, UserInputSetter(field, 22))
                                    "select" -> fragment.addSelectField(field, true, UserInputSetter(field, 18))
                                    "date" -> fragment.addDateField(field, true, UserInputSetter(field, 17))
                                    "text" -> fragment.addTextField(field, true, UserInputSetter(field, 25))
                                    "radio" -> fragment.addRadioField(field, true, UserInputSetter(field, 20))
                                    "state" -> fragment.addStateField(field, true, UserInputSetter(field, 24))
                                    "multiselect" -> fragment.addMultiSelectField(field, true, UserInputSetter(field, 19))
                                    "heading" -> fragment.addHeadingField(field, true)
                                    "country" -> fragment.addCountryField(field, true, UserInputSetter(field, 23))
                                    "password" -> fragment.addTextField(field, true, UserInputSetter(field, 16))
                                    "checkbox" -> fragment.addCheckboxField(field, true, UserInputSetter(field, 21))
                                }
                            }
                        }
                    }

                    val shippingFields = fragment.checkoutFields.checkout_shipping_fields
                    if (shippingFields != null) {
                        for (field in shippingFields) {
                            if (field.isEnabled) {
                                when (field.type) {
                                    "textarea" -> fragment.addTextAreaField(field, false, UserInputSetter(field, 13))
                                    "select" -> fragment.addSelectField(field, false, UserInputSetter(field, 9))
                                    "date" -> fragment.addDateField(field, false, UserInputSetter(field, 8))
                                    "text" -> fragment.addTextField(field, false, UserInputSetter(field, 26))
                                    "radio" -> fragment.addRadioField(field, false, UserInputSetter(field, 11))
                                    "state" -> fragment.addStateField(field, false, UserInputSetter(field, 15))
                                    "multiselect" -> fragment.addMultiSelectField(field, false, UserInputSetter(field, 10))
                                    "heading" -> fragment.addHeadingField(field, false)
                                    "country" -> fragment.addCountryField(field, false, UserInputSetter(field, 14))
                                    "password" -> fragment.addTextField(field, false, UserInputSetter(field, 27))
                                    "checkbox" -> fragment.addCheckboxField(field, false, UserInputSetter(field, 12))
                                }
                            }
                        }
                    }

                    // Sections are hidden only when their list is null; an empty list leaves the
                    // label and container visible with no fields in them.
                    if (fragment.checkoutFields.checkout_billing_fields == null) {
                        binding.tvBillingLabel.visibility = View.GONE
                        binding.llContainerBilling.visibility = View.GONE
                    }
                    if (fragment.checkoutFields.checkout_shipping_fields == null) {
                        binding.tvShippingLabel.visibility = View.GONE
                        binding.llContainerShipping.visibility = View.GONE
                    }
                    // Fonts run after every field has been added, so the views just created in
                    // both containers are covered.
                    if (AMSFontUtils.hasDynamicFonts) {
                        fragment.applyFontsToChildren(binding.llContainerBilling)
                        fragment.applyFontsToChildren(binding.llContainerShipping)
                    }
                } else {
                    // Unlike the success path, amsButton stays hidden here and no fields are
                    // built.
                    binding.progressBar.visibility = View.GONE
                    binding.amsButton.visibility = View.GONE
                    binding.nestedScrollView.visibility = View.VISIBLE
                }
            }
        }

    }
}
