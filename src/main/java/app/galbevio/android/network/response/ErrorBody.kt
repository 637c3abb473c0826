/*
 * The JSON body of a failed request: a message and an optional data object carrying the status.
 */
package app.galbevio.android.network.response

data class ErrorBody(
    var code: String? = null,
    var message: String? = null,
    var data: ErrorData? = null
)

data class ErrorData(var status: Int? = null)
