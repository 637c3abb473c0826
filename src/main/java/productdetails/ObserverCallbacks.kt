/*
 * The function types that FunctionObserver casts a wrapped function to before handing it a
 * LiveData value, one per group of its type codes. ListObserver is a ResultCallback2 (code 13:
 * the filter screen's filter lists).
 */
package productdetails

interface ResultCallback : (Any?) -> Any?

interface ResultCallback2 : (Any?) -> Unit

interface LiveDataCallback : (Any?) -> Any?

interface ItemCallback : (Any?) -> Any?

interface ListCallback : (Any?) -> Any?

interface ErrorCallback : (Any?) -> Any?

interface ProgressCallback : (Any?) -> Any?
