/*
 * Captures HashMap<String, List<Int>>, the same shape as FromTaxonomyMapType, for Gson parsing.
 */
package app.galbevio.android.utililty

import com.google.gson.reflect.TypeToken
import java.util.HashMap

class ToTaxonomyMapType : TypeToken<HashMap<String, List<Int>>>()
