/*
 * Translated texts of the shipping method screen (CallbackDispatcher 26): the list's heading, and
 * the message shown when the methods could not be loaded.
 */
package fragments

import android.view.View
import android.widget.Toast
import com.appmysite.baselibrary.shipping.AMSShippingComposeValue

/** Puts the translated heading on the list's style value. */
class ShippingTitleCallback(private val value: AMSShippingComposeValue, val kind: Int) : (String) -> Unit {
    override fun invoke(text: String) {
        value.title = text
    }
}

/**
 * Stops the loading shimmer and shows the translated retry message; kind 3 follows a failed
 * request, kind 4 any other answer that is not a success.
 */
class ShippingErrorCallback(private val fragment: ShippingMethodFragment, val kind: Int) : (String) -> Unit {
    override fun invoke(text: String) {
        if (!fragment.isAdded) return
        fragment.getBinding().shimmerView.visibility = View.GONE
        Toast.makeText(fragment.requireContext(), text, Toast.LENGTH_SHORT).show()
    }
}

/** The step the shipping flow takes once the store settings were loaded (CallbackDispatcher 27). */
fun interface ShippingSettingsAction {
    fun invoke()
}
