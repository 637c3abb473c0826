/*
 * A thread whose body is a Kotlin function.
 */
package threads

class FunctionThread(private val function: () -> Unit) : Thread() {
    override fun run() = function()
}
