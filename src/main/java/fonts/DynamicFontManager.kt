/*
 * Loads the heading and paragraph fonts named by the theme. Each URL's file is downloaded once into
 * the app's files directory and loaded as a Typeface; when both are handled (loaded or failed), the
 * completion runs on the main thread.
 */
package fonts

import android.content.Context
import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import java.io.File
import java.net.URL
import java.util.concurrent.Executors

class DynamicFontManager private constructor(private val context: Context) {

    var headingTypeface: Typeface? = null
        private set
    var paragraphTypeface: Typeface? = null
        private set

    fun setFontUrls(headingUrl: String?, paragraphUrl: String?, onComplete: () -> Unit) {
        executor.execute {
            headingTypeface = load(headingUrl)
            paragraphTypeface = load(paragraphUrl)
            Handler(Looper.getMainLooper()).post { onComplete() }
        }
    }

    private fun load(url: String?): Typeface? {
        if (url.isNullOrEmpty()) return null
        return try {
            val file = File(context.filesDir, "fonts/" + url.substringAfterLast('/'))
            if (!file.exists()) {
                file.parentFile?.mkdirs()
                URL(url).openStream().use { input -> file.outputStream().use { input.copyTo(it) } }
            }
            Typeface.createFromFile(file)
        } catch (e: Exception) {
            null
        }
    }

    companion object {
        private val executor = Executors.newSingleThreadExecutor()
        @Volatile private var instance: DynamicFontManager? = null

        fun getInstance(context: Context): DynamicFontManager =
            instance ?: synchronized(this) {
                instance ?: DynamicFontManager(context.applicationContext).also { instance = it }
            }
    }
}
