/*
 * Receives the translated product name of a cart line (CallbackDispatcher 8) and shows it on the
 * line's view holder; kind names which text of the line it is (1, the name).
 */
package adapters

class CartTranslationCallback(
    private val holder: CartItemViewHolder,
    val kind: Int
) : (String) -> Unit {
    override fun invoke(text: String) {
        holder.tvProductName.text = text
    }
}
