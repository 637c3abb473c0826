/*
 * Bundles the API interface, local database and network manager, so loaders such as
 * BlogCategoriesLoader can choose between online and cached data.
 */
package app.network.repository

import app.common.ApiHelper
import app.galbevio.android.base.AppDatabase
import app.galbevio.android.network.ApiInterface
import app.galbevio.android.network.NetworkManager

class BlogRepository(
    val apiInterface: ApiInterface,
    val database: AppDatabase,
    val networkManager: NetworkManager
) : ApiHelper()
