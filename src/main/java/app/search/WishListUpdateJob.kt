/*
 * Sends one wishlist change (the product id in payload) to the add or remove address with the
 * user's authorisation, through the list's FilterRepository, and hands the Resource it gets to
 * onResult. AddToWishListJob is the same job under the name the add path gives it.
 */
package app.search

import app.galbevio.android.network.Resource
import app.galbevio.android.network.models.wishlist.AddWishList
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

typealias AddToWishListJob = WishListUpdateJob

class WishListUpdateJob(
    private val viewModel: ProductListViewModel,
    private val apiUrl: String,
    private val payload: AddWishList,
    private val token: String,
    private val onResult: (Resource<Any>) -> Unit,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val repository = viewModel.repository
        onResult(repository.runInBackground { repository.api.updateWishList(apiUrl, repository.requestHeaders(token), payload) })
    }
}
