/*
 * Told the result of a home product action: the product (or variation) id and the new value,
 * a cart quantity or a wishlist state (1 in the list, 0 out of it).
 */
package productdetails

fun interface HomeClickCallback {
    fun invoke(productId: String, value: Int)
}
