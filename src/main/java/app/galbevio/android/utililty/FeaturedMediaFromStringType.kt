/*
 * Captures the commonModel Title type so Gson can parse JSON text into it.
 */
package app.galbevio.android.utililty

import app.galbevio.android.network.models.commonModel.Title

class FeaturedMediaFromStringType : com.google.gson.reflect.TypeToken<Title>()
