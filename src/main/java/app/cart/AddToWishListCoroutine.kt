/*
 * Sends a wish-list addition through ApiHelper.runInBackground and reports the outcome through
 * function1; on success the id is added to the locally stored wish list. A 409 conflict (already
 * in the list) counts as success.
 */
package app.cart

import android.content.Context
import app.common.ApiHelper
import app.galbevio.android.network.Resource
import app.galbevio.android.network.models.wishlist.AddWishList
import app.network.repository.WishListApiCall
import app.network.repository.WishListRepository

suspend fun addToWishListCoroutine(
    repository: WishListRepository,
    url: String,
    request: AddWishList,
    accessToken: String?,
    context: Context,
    variationId: String,
    function1: (Boolean) -> Unit,
) {
    val response = ApiHelper.runInBackground(WishListApiCall(repository, "Bearer $accessToken", url, request))
    when (response) {
        is Resource.Success -> {
            CartWishListHelper.updateLocalWishList(context, variationId, true)
            function1.invoke(true)
        }
        is Resource.Failure -> function1.invoke(response.errorBody?.data?.status == 409)
    }
}
