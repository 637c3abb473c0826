/*
 * Sends a wish-list removal request through ApiHelper.runInBackground and reports the outcome
 * through onResult. On success, the variation id is also dropped from the locally stored wish
 * list, so local state follows the server.
 */
package app.cart

import android.content.Context
import app.common.ApiHelper
import app.network.repository.WishListApiCall
import app.network.repository.WishListRepository
import app.galbevio.android.network.ApiData
import app.galbevio.android.network.Resource
import app.galbevio.android.network.models.wishlist.AddWishList

suspend fun removeFromWishListCoroutine(
    repository: WishListRepository,
    url: String,
    request: AddWishList,
    accessToken: String?,
    context: Context,
    variationId: String,
    onResult: (Boolean) -> Unit,
) {
    val response = ApiHelper.runInBackground(
        WishListApiCall(
            repository,
            "Bearer $accessToken", url, request
        )
    )
    when (response) {
        is Resource.Success -> {
            // The stored list is read, changed and written back, so it no longer holds this
            // variation id after a successful call.
            val wishListData = ApiData.instance.getWishListData(context)
            wishListData.remove(variationId)
            ApiData.instance.setWishListData(context, wishListData)
            onResult.invoke(true)
        }

        // A 409 conflict is reported as success to the caller
        is Resource.Failure -> onResult.invoke(response.errorBody?.data?.status == 409)
    }
}
