/*
 * Captures ArrayList<CustomMenuItem> so Gson keeps the element type when parsing.
 */
package app.galbevio.android.utililty

import app.galbevio.android.network.models.customMenu.CustomMenuItem
import java.util.ArrayList

class CustomMenuItemListFromStringType : com.google.gson.reflect.TypeToken<ArrayList<CustomMenuItem>>()
