/*
 * Receives the answer of a wishlist add (kind 8) or remove (kind 9) and tells the callback
 * whether the server made the change.
 */
package productdetails

import app.galbevio.android.network.Resource

class WishlistResultHandler(private val callback: (Boolean) -> Unit, private val kind: Int) : (Resource<Any>) -> Unit {
    override fun invoke(result: Resource<Any>) {
        callback(result is Resource.Success)
    }
}
