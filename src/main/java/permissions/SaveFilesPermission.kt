/*
 * The function type that FunctionObserver casts a wrapped function to for type code 1 before
 * handing it a LiveData value.
 */
package permissions

interface SaveFilesPermission : (Any?) -> Any?
