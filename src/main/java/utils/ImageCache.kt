/*
 * Images kept in memory between screens: the login screen's background, handed to the login view
 * beside its URL.
 */
package utils

import android.graphics.Bitmap

object ImageCache {
    var loginBackground: Bitmap? = null
}
