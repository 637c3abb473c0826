package app.network.repository

import app.galbevio.android.base.AppDatabase
import app.galbevio.android.network.ApiInterface
import app.galbevio.android.network.NetworkManager
import app.common.ApiHelper

// ────────────────────────────────────────────────────
// Pages
// ────────────────────────────────────────────────────
class PagesRepository(
    val api: ApiInterface,
    val database: AppDatabase,
    val networkManager: NetworkManager
) : ApiHelper()
