/*
 * The outcome of a network call: Success with the parsed value, or Failure with whether the
 * network itself failed (a timeout), the HTTP status code and the parsed error body when there is one.
 */
package app.galbevio.android.network

import app.galbevio.android.network.response.ErrorBody

sealed class Resource<out T> {
    data class Success<out T>(val value: T) : Resource<T>()

    data class Failure(
        val isNetworkError: Boolean,
        val errorCode: Int?,
        val errorBody: ErrorBody?
    ) : Resource<Nothing>()
}
