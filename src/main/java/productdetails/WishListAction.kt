/*
 * What the wishlist screen is asked to do (ComposeFooterHost.dispatch): load the wishlist when it
 * opens (EmitEventCoroutine), or load it again once the login it waited for is done
 * (ResetStateCoroutine).
 */
package productdetails

sealed class WishListAction

class FetchWishlistProducts : WishListAction()

class LoginToRetry : WishListAction()
