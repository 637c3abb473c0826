/*
 * Supplies a value without taking input, with the result picked once by kind. Kind 7 logs, kind 8
 * builds a profile view-model factory (without an application), and every other kind returns Unit.
 * Kinds 0-6 (what static helpers of Room's invalidation tracker and the framework SQLite database
 * return) are left out: only Room's internals reach them.
 */
package androidx.room

import app.galbevio.android.network.ApiInterface
import app.galbevio.android.network.RemoteDataSource
import common.RepositoryViewModelFactory
import com.appmysite.baselibrary.utils.CommonUtils
import app.network.repository.ProfileRepository

/** Supplier whose result is selected by [kind]. */
class h_2(
    val kind: Int,
) : Function0<Any?> {
    override fun invoke(): Any? {
        when (this.kind) {
            7 -> {
                CommonUtils.showLogs("[IAP Feature] Purchase flow initiated")
                return Unit
            }
            8 -> {
                // Every call builds a new RemoteDataSource and ApiInterface, so no API instance is
                // shared between the RepositoryViewModelFactory objects returned here.
                val api = RemoteDataSource().buildApi(ApiInterface::class.java)
                return RepositoryViewModelFactory(ProfileRepository(api), null)
            }
            else -> {
                return Unit
            }
        }
    }
}
