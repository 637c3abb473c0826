/*
 * Captures ArrayList<String> so Gson can parse a JSON array of strings.
 */
package app.galbevio.android.utililty

import java.util.ArrayList

class ListFromStringType : com.google.gson.reflect.TypeToken<ArrayList<String>>()
