/*
 * Captures the commonModel Content type so Gson can parse JSON text into it.
 */
package app.galbevio.android.utililty

import app.galbevio.android.network.models.commonModel.Content

class ContentFromStringType : com.google.gson.reflect.TypeToken<Content>()
