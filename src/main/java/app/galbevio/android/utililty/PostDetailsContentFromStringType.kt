/*
 * Captures the postDetailResponse Content type, not the commonModel one, for Gson.
 */
package app.galbevio.android.utililty

import app.galbevio.android.network.models.postDetailResponse.Content

class PostDetailsContentFromStringType : com.google.gson.reflect.TypeToken<Content>()
