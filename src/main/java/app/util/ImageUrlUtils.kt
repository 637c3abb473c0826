/*
 * Splits an image field that may hold several addresses (comma separated) into a list of them.
 */
package app.util

object ImageUrlUtils {
    fun toUrlList(url: String): List<String> = url.split(',').map { it.trim() }.filter { it.isNotEmpty() }
}
