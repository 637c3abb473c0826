/*
 * Captures ArrayList<Value> so Gson keeps the element type when parsing.
 */
package app.galbevio.android.utililty

import app.galbevio.android.network.models.asyncDashboard.Value
import java.util.ArrayList

class ListOfValueFromStringType : com.google.gson.reflect.TypeToken<ArrayList<Value>>()
