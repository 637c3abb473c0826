/*
 * Captures Any, which leaves Gson to choose untyped maps, lists and primitives.
 */
package app.galbevio.android.utililty

class GetJsonType : com.google.gson.reflect.TypeToken<Any>()
