/*
 * Adds or removes one wishlist entry: posts the entry to the add or remove URL with the
 * Authorization value given ("Bearer <token>").
 */
package app.network.repository

import app.galbevio.android.network.models.wishlist.AddWishList

class WishListApiCall(
    private val repository: WishListRepository,
    private val authorization: String,
    private val url: String,
    private val request: AddWishList,
) {
    suspend operator fun invoke() =
        repository.api.updateWishList(url, repository.requestHeaders(authorization), request)
}
