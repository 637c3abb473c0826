/*
 * Captures ArrayList<Children> so Gson keeps the element type when parsing a list.
 */
package app.galbevio.android.utililty

import app.galbevio.android.network.models.productCategory.Children
import java.util.ArrayList

class ListOfChildrenFromStringType : com.google.gson.reflect.TypeToken<ArrayList<Children>>()
