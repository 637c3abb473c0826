/*
 * Sends a wish-list addition through ApiHelper.runInBackground and reports the outcome through
 * onResult; on success the id is added to the locally stored wish list. A 409 conflict (already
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
    onResult: (Boolean) -> Unit,
) {
    val response = ApiHelper.runInBackground(WishListApiCall(repository, "Bearer $accessToken", url, request))
    when (response) {
        is Resource.Success -> {
            CartWishListHelper.updateLocalWishList(context, variationId, true)
            onResult.invoke(true)
        }
        is Resource.Failure -> onResult.invoke(response.errorBody?.data?.status == 409)
    }
}
