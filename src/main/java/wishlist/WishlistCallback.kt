/*
 * Replays a wishlist change that needed a login: called by the login screen with the product id
 * and whether it is to be added (true) or removed (false) once the user is signed in.
 */
package wishlist

fun interface WishlistCallback {
    fun invoke(productId: String, action: Boolean)
}
