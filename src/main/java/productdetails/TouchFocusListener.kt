/*
 * Handles touches on fields in three modes, picked by index. Mode 0 hides the soft keyboard and
 * always opens an AutoCompleteTextView's dropdown. Mode 1, which the secondary constructor sets,
 * opens it only when the country picked on the form has states (CheckoutFieldsViewModel). Any other index
 * hands the touch to AMSPageDetailView.a and returns that result. Returning true consumes the touch, so the view gets
 * no default handling for it.
 */
package productdetails

import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.AutoCompleteTextView
import app.search.CheckoutFieldsViewModel
import com.appmysite.baselibrary.custompages.AMSPageDetailView

class TouchFocusListener(
    private val index: Int,
    private val fragment: Any,
    private val view: Any
) : View.OnTouchListener {

    /**
     * Always gives index 1, the mode that checks the view model's items before opening the
     * dropdown.
     */
    constructor(view: AutoCompleteTextView, fragment: CheckoutFieldEditorFragment) : this(
        1,
        fragment,
        view
    )

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        when (index) {

            0 -> {
                // The casts throw ClassCastException when the constructor arguments don't match
                // the types this index expects.
                val frag = fragment as CheckoutFieldEditorFragment

                // Hide the soft keyboard before opening the dropdown
                frag.view?.let { view ->
                    frag.activity?.let { activity ->
                        (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                            .hideSoftInputFromWindow(
                                view.windowToken,
                                0
                            )
                    }
                }

                val autoCompleteTextView  = view as AutoCompleteTextView
                // The touch is consumed by returning true, so focus is requested here explicitly
                // before showing the list.
                autoCompleteTextView.requestFocus()
                autoCompleteTextView.showDropDown()

                return true
            }

            1 -> {
                val autoCompleteTextView  = view as AutoCompleteTextView
                autoCompleteTextView.requestFocus()

                val frag = fragment as CheckoutFieldEditorFragment
                // Items are read as a nullable collection; when it is null or empty the method
                // returns false, so the touch falls through to the view's default handling with
                // focus already requested.
                val items = frag.getViewModel().countryStates.states as Collection<*>?

                if (!items.isNullOrEmpty()) {
                    frag.view?.let { view ->
                        frag.activity?.let { activity ->
                            (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                                .hideSoftInputFromWindow(
                                    view.windowToken,
                                    0
                                )
                        }
                    }

                    autoCompleteTextView.showDropDown()
                    return true
                }

                return false
            }

            else -> {
                return AMSPageDetailView.a(
                    fragment as AMSPageDetailView,
                    view as String,
                    v,
                    event
                )
            }
        }
    }
}
