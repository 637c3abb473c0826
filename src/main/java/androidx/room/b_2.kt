/*
 * Turns one argument into one of two actions, chosen once by kind: kind 0 passes owner, count and
 * a list to AmbiguousColumnResolver, and any other kind writes a review label. Kind 0 is left out:
 * only Room's column resolution reaches it.
 */
package androidx.room

import app.galbevio.android.databinding.FragmentProductDetailsBinding
import productdetails.ProductDetailsFragment

/** Callback whose behaviour is selected by [kind]. */
class b_2(
    val owner: Any?,
    val count: Int,
    val kind: Int,
) : Function1<Any?, Any?> {
    override fun invoke(p0: Any?): Any? {
        when (this.kind) {
            else -> {
                // The label is the text followed by count in parentheses, so "Reviews" with count
                // 12 shows "Reviews (12)".
                val value: String = p0 as String
                val binding = (this.owner as ProductDetailsFragment).getBinding();
                (binding as FragmentProductDetailsBinding).tvCustomerReviews.setText(
                    value + " (" + this.count + ")"
                );
                return Unit
            }
        }
    }
}
