/*
 * Captures the postDetailResponse Embedded type so Gson can parse JSON text into it.
 */
package app.galbevio.android.utililty

import app.galbevio.android.network.models.postDetailResponse.Embedded

class EmbeddedFromStringType : com.google.gson.reflect.TypeToken<Embedded>()
