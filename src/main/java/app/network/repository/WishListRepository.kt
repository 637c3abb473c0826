/*
 * Holds the ApiInterface for wishlist requests; the database and network manager are optional.
 */
package app.network.repository

import app.common.ApiHelper
import app.galbevio.android.base.AppDatabase
import app.galbevio.android.network.ApiInterface
import app.galbevio.android.network.NetworkManager

class WishListRepository(
    val api: ApiInterface,
    val database: AppDatabase?,
    val networkManager: NetworkManager?,
) : ApiHelper()
