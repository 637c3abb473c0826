/*
 * The feed page the home screen asks for next, with the filters it was asked with.
 */
package app.search

data class FeedState(
    val filters: Map<String, Any?> = emptyMap(),
    val page: Int = 1,
)
