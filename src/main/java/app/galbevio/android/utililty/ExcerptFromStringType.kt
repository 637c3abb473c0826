/*
 * Captures the commonModel Excerpt type so Gson can parse JSON text into it.
 */
package app.galbevio.android.utililty

import app.galbevio.android.network.models.commonModel.Excerpt

class ExcerptFromStringType : com.google.gson.reflect.TypeToken<Excerpt>()
