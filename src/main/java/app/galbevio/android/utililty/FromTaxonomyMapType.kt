/*
 * Captures HashMap<String, List<Int>> so Gson can parse a map keyed by string.
 */
package app.galbevio.android.utililty

import com.google.gson.reflect.TypeToken
import java.util.HashMap

class FromTaxonomyMapType: TypeToken<HashMap<String, List<Int>>>()
