/*
 * What the wishlist screen keeps between its loads: the products it shows, and whether it is
 * waiting for a login before it can load them. resetState forgets both before a fresh load.
 */
package viewmodel

import app.galbevio.android.network.models.asyncDashboard.Value

class ViewModelState {
    var products: List<Value> = emptyList()
    var loginRequired = false

    fun resetState() {
        products = emptyList()
        loginRequired = false
    }
}
