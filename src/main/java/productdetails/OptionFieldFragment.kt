/*
 * The form whose fields report through UserInputSetter, as the option picker's variant 0 expects:
 * the checkout form.
 */
package productdetails

typealias OptionFieldFragment = CheckoutFieldEditorFragment
