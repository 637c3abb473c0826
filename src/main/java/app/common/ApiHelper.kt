/*
 * Base of the repositories: builds the header maps that every request sends (JSON content type,
 * device type, app code version, device id, client credentials, and the Authorization value when a
 * token is given) and runs requests off the main thread, wrapping their outcome in a Resource.
 */
package app.common

import app.galbevio.android.network.API
import app.galbevio.android.network.Resource
import common.safeApiCall
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Modifier
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

open class ApiHelper {

    /** Events that view models hand to their screens. */
    enum class EventsCallback { ApiCallBack }

    fun requestHeaders(token: String = ""): HashMap<String, String> {
        val headers = HashMap<String, String>()
        headers["Content-Type"] = "application/json"
        headers["Accept"] = "application/json"
        headers["X-App-Device-Type"] = "Android"
        headers["X-App-Code-Ver"] = API.APP_CODE_VERSION
        headers["UDID"] = API.UDID
        headers["AmsClientID"] = API.AMS_CLIENT_ID
        headers["AmsClientSecret"] = API.AMS_CLIENT_SECRET
        if (token.isNotEmpty()) headers["Authorization"] = token
        return headers
    }

    fun buildAuthHeaders(token: String = "") = requestHeaders(token)

    fun createHeaders(token: String = "") = requestHeaders(token)

    fun buildParams(token: String = "") = requestHeaders(token)

    fun buildRequestParams() = requestHeaders()

    /** Runs [block] on the IO dispatcher; any failure comes back as Resource.Failure. */
    suspend fun <T : Any> runInBackground(block: suspend () -> T): Resource<T> =
        withContext(Dispatchers.IO) { safeApiCall(block) as Resource<T> }

    companion object {
        /**
         * Runs a request object (a class of this app whose one suspending method without
         * arguments sends the request, such as invoke, fetch or submit) and wraps its result.
         */
        @JvmStatic
        suspend fun runInBackground(request: Any): Resource<Any> =
            withContext(Dispatchers.IO) { safeApiCall { send(request) } as Resource<Any> }

        private suspend fun send(request: Any): Any {
            val method = request.javaClass.declaredMethods.first {
                Modifier.isPublic(it.modifiers) && it.parameterTypes.singleOrNull() == Continuation::class.java
            }
            return suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
                try {
                    method.invoke(request, continuation)
                } catch (e: InvocationTargetException) {
                    throw e.targetException
                }
            } ?: Unit
        }
    }
}
