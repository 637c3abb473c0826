/*
 * An action without arguments or result, run by TaskRunnable 10.
 */
package app.config

fun interface VoidAction {
    fun invoke()
}
