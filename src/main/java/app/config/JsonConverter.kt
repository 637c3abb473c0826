/*
 * Converts network model objects, plain lists and taxonomy maps to and from JSON strings with
 * Gson. Every call builds a fresh Gson instance, so the converters share no state. Most converters
 * catch any exception and return a fallback instead: an empty string, null or an empty list.
 * contentToJson and listToJson let exceptions reach the caller.
 */
package app.config

import app.galbevio.android.network.models.commonModel.Content
import app.galbevio.android.network.models.commonModel.Excerpt
import app.galbevio.android.network.models.commonModel.Title
import app.galbevio.android.network.models.postDetailResponse.Embedded

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

object JsonConverter {
    @JvmStatic @TypeConverter
    fun contentToJson(content: Content): String = Gson().toJson(content)

    @JvmStatic @TypeConverter
    fun embeddedToJson(embedded: Embedded?): String {
        // A null argument still yields Gson's "null" text; the empty string comes only from an
        // exception.
        return try {
            Gson().toJson(embedded)
        } catch (e: Exception) {
            ""
        }
    }

    @JvmStatic @TypeConverter
    fun excerptToJson(excerpt: Excerpt?): String {
        return try {
            Gson().toJson(excerpt)
        } catch (e: Exception) {
            ""
        }
    }

    @JvmStatic @TypeConverter
    fun titleToJson(title: Title?): String {
        return try {
            Gson().toJson(title)
        } catch (e: Exception) {
            ""
        }
    }

    @JvmStatic
    fun listToJson(list: List<Any>): String = Gson().toJson(list)

    /**
     * A null map gives null rather than JSON text, and the explicit TypeToken fixes the generic
     * map type used for writing.
     */
    @JvmStatic
    fun taxonomyMapToJson(map: HashMap<String, ArrayList<String>>?) =
        map?.let { Gson().toJson(map, object : TypeToken<HashMap<String, ArrayList<String>>>() {}.type) }

    @JvmStatic @TypeConverter
    fun contentFromJson(string: String): Content? {
        return try {
            Gson().fromJson(string, object : TypeToken<Content>() {}.type)
        } catch (e: Exception) {
            null
        }
    }

    @JvmStatic @TypeConverter
    fun embeddedFromJson(string: String): Embedded? {
        return try {
            Gson().fromJson(string, object : TypeToken<Embedded>() {}.type)
        } catch (e: Exception) {
            null
        }
    }

    @JvmStatic @TypeConverter
    fun excerptFromJson(string: String): Excerpt? {
        return try {
            Gson().fromJson(string, object : TypeToken<Excerpt>() {}.type)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Parses the text into a Title, not any media type.
     */
    @JvmStatic @TypeConverter
    fun featuredMediaFromJson(string: String): Title? {
        return try {
            Gson().fromJson(string, object : TypeToken<Title>() {}.type)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Because the element type is Any, Gson builds its own generic values, such as maps for
     * objects and Doubles for numbers.
     */
    @JvmStatic
    fun customMenuItemListFromJson(string: String): List<Any> {
        return try {
            Gson().fromJson(string, object : TypeToken<List<Any>>() {}.type)
        } catch (e: Exception) {
            ArrayList()
        }
    }

    /**
     * Null input gives null; the TypeToken makes Gson build a HashMap whose values are
     * ArrayList<String> instead of untyped lists.
     */
    @JvmStatic
    fun taxonomyMapFromJson(s: String?): HashMap<String, ArrayList<String>>? =
        s?.let { Gson().fromJson<HashMap<String, ArrayList<String>>>(s, object : TypeToken<HashMap<String, ArrayList<String>>>() {}.type) }
}
