/*
 * Captures ArrayList<BlogCategoriesItem> so Gson keeps the element type when parsing a list.
 */
package app.galbevio.android.utililty

import app.galbevio.android.network.models.blogCategories.BlogCategoriesItem
import java.util.ArrayList

class ListOfBlogCatFromStringType : com.google.gson.reflect.TypeToken<ArrayList<BlogCategoriesItem>>()
