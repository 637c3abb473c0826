/*
 * Runs a suspending network call and wraps the outcome in a Resource, turning every throwable but
 * a cancellation into a Failure instead of letting it propagate; a cancelled caller stays cancelled.
 */
package common

import android.util.Log
import app.galbevio.android.network.Resource
import app.galbevio.android.network.response.ErrorBody
import com.google.gson.Gson
import io.sentry.android.core.SentryLogcatAdapter
import java.net.SocketTimeoutException
import kotlin.coroutines.cancellation.CancellationException
import okhttp3.ResponseBody
import retrofit2.HttpException

suspend fun <T : Any> safeApiCall(hit: suspend () -> T): Resource<T?> {
    return try {
        Resource.Success(hit())
    } catch (throwable: Throwable) {
        if (throwable is CancellationException) throw throwable
        throwable.printStackTrace()
        Log.d("Some tag", Log.getStackTraceString(throwable.cause))
        when (throwable) {
            is HttpException -> {
                try {
                    // An HTTP error body is parsed as ErrorBody and returned with the status code.
                    // A missing body or unparsable JSON falls to the catch, and both are lost.
                    val errorResponse = Gson().fromJson(
                        throwable.response()?.errorBody()!!.charStream(),
                        ErrorBody::class.java
                    )
                    Resource.Failure(false, throwable.code(), errorResponse)
                } catch (exception: Exception) {
                    SentryLogcatAdapter.e("----->", throwable.toString())
                    Resource.Failure(false, null, null)
                }
            }

            is SocketTimeoutException -> {
                // Only timeouts set the first Failure flag to true, which marks them apart from
                // other errors.
                Resource.Failure(true, null, null)
            }

            else -> {
                SentryLogcatAdapter.e("BaseRepository------>", throwable.toString())
                Resource.Failure(false, null, null)
            }
        }
    }
}
