/*
 * Wraps a one-argument function as a LiveData Observer, and onChanged forwards each value to it.
 * equals and hashCode come from the wrapped function through FunctionAdapter, so two adapters
 * around the same function match, for example in removeObserver. type plays no part in either.
 */
package callbacks

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class ObserverFunctionAdapter(
    val function: Function1<Any?, Unit?>,
    val type: Int,
) : Observer<Any?>, FunctionAdapter {

    override fun equals(other: Any?): Boolean {
        val equals: Boolean
        if (other is Observer<*> && other is FunctionAdapter) {
            equals = functionDelegate == other.functionDelegate
        } else {
            equals = false
        }
        return equals
    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }

    override fun onChanged(obj: Any?) {
        function.invoke(obj)
    }
}
