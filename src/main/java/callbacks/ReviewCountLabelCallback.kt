/*
 * Writes the product details screen's review label from its translated text: the count of
 * reviews follows the text. Every kind acts alike.
 */
package callbacks

import productdetails.ProductDetailsFragment

/** Callback whose behaviour is selected by [kind]. */
class ReviewCountLabelCallback(
    val owner: Any?,
    val count: Int,
    val kind: Int,
) : Function1<Any?, Any?> {
    override fun invoke(text: Any?): Any? {
        when (this.kind) {
            else -> {
                // The label is the text followed by count in parentheses, so "Reviews" with count
                // 12 shows "Reviews (12)".
                val value: String = text as String
                val binding = (this.owner as ProductDetailsFragment).getBinding();
                binding.tvCustomerReviews.setText(
                    value + " (" + this.count + ")"
                );
                return Unit
            }
        }
    }
}
