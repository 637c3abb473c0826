/*
 * Loads the heading and paragraph fonts named by the theme. Each URL's file is downloaded once into
 * the app's files directory (through the app's HTTP client) and loaded as a Typeface, which the
 * screens then use (AMSFontUtils); when both are handled (loaded or failed), the completion runs on
 * the main thread.
 */
package fonts

import android.content.Context
import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import app.galbevio.android.network.RemoteDataSource
import com.appmysite.baselibrary.utils.AMSFontUtils
import okhttp3.Request
import java.io.File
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
            AMSFontUtils.currentHeadingTypeface = headingTypeface
            AMSFontUtils.currentParagraphTypeface = paragraphTypeface
            Handler(Looper.getMainLooper()).post { onComplete() }
        }
    }

    private fun load(url: String?): Typeface? {
        if (url.isNullOrEmpty()) return null
        return try {
            val file = File(context.filesDir, "fonts/" + url.substringAfterLast('/'))
            if (!file.exists()) {
                file.parentFile?.mkdirs()
                RemoteDataSource().httpClient().newCall(Request.Builder().url(url).build()).execute().use { response ->
                    if (!response.isSuccessful) return null
                    response.body!!.byteStream().use { input -> file.outputStream().use { input.copyTo(it) } }
                }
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
