/*
 * Captures the asyncDashboard Style type so Gson can parse JSON text into it.
 */
package app.galbevio.android.utililty

import app.galbevio.android.network.models.asyncDashboard.Style

class StyleFromStringType : com.google.gson.reflect.TypeToken<Style>()
