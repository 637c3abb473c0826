/*
 * Adapts typed Kotlin function objects to a LiveData Observer; type chooses which function
 * interface the stored function is cast to before each value is delivered. Because the class also
 * implements FunctionAdapter, equality and hashing follow the wrapped function. Two wrappers of
 * the same function therefore count as one observer, so removeObserver can match an observer added
 * through a different wrapper.
 */
package common

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter
import permissions.SaveFilesPermission
import productdetails.ErrorCallback
import productdetails.LiveDataCallback
import productdetails.ItemCallback
import productdetails.ListCallback
import productdetails.ProgressCallback
import productdetails.ResourceHandler
import productdetails.ResultCallback
import productdetails.ResultCallback2

// Wrapper to handle the observer functions
@Suppress("UNCHECKED_CAST")
class FunctionObserver(val function: Function1<*, *>, val type: Int) : Observer<Any?>,
    FunctionAdapter {

    override fun onChanged(t: Any?) {
        when(type){
            // Several type codes share one cast, and any code not listed falls to ResourceHandler.
            // A mismatched pair fails with ClassCastException only when a value arrives.
            0, 3, 4 ->  (function as androidx.room.d).invoke(t)
            1 -> (function as SaveFilesPermission).invoke(t)
            2 -> (function as ResultCallback).invoke(t)
            5 -> (function as LiveDataCallback).invoke(t)
            6, 8, 10, 13 -> (function as ResultCallback2).invoke(t)
            7 -> (function as ItemCallback).invoke(t)
            9 -> (function as ListCallback).invoke(t)
            11 -> (function as ErrorCallback).invoke(t)
            12 -> (function as ProgressCallback).invoke(t)
            else -> (function as ResourceHandler).invoke(t)
        }
    }

    override fun equals(other: Any?): Boolean =
        other is Observer<*> && other is FunctionAdapter && functionDelegate == other.functionDelegate

    override fun hashCode(): Int = functionDelegate.hashCode()

    /**
     * Repeats the casts of onChanged, so equality compares the same function the observer invokes.
     */
    override fun getFunctionDelegate(): Function<*> = when(type){
            0, 3, 4 -> function as androidx.room.d
            1 -> function as SaveFilesPermission
            2 -> function as ResultCallback
            5 -> function as LiveDataCallback
            6, 8, 10, 13 -> function as ResultCallback2
            7 -> function as ItemCallback
            9 -> function as ListCallback
            11 -> function as ErrorCallback
            12 -> function as ProgressCallback
            else -> function as ResourceHandler
        }
}
