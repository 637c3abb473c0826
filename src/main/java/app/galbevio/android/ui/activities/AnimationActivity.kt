/*
 * The language screen: it readies the app's translation for the language given in the intent
 * ("language_code"). AnimationLambda 1 picks the content from the network state: online, with
 * translation on, it downloads that language's model and shows the download's progress and result
 * (LanguageScreenContent 4); offline it shows the bundled text (3); with translation off, the
 * offline screen or a note that nothing is to be translated (5).
 */
package app.galbevio.android.ui.activities

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import app.config.EdgeToEdgeUtils
import app.config.NetworkUtils
import app.config.SafeAreaInsetValues
import app.galbevio.android.R
import app.galbevio.android.base.BaseActivity
import callbacks.AnimationLambda

class AnimationActivity : BaseActivity() {
    var receivedText = ""
    var contentEnabled = true
    lateinit var cvMain: ComposeView
    lateinit var container: View
    val insetsState = mutableStateOf(SafeAreaInsetValues())
    val languageCode: String get() = intent.getStringExtra("language_code") ?: "en"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_animation)
        cvMain = findViewById(R.id.cvMain)
        container = findViewById(R.id.activity_container)
        val insets = AnimationLambda(this, 3)
        EdgeToEdgeUtils.setInsetsListener(container) { insets(it) }
        AnimationLambda(this, 1).invoke(NetworkUtils.isOnline(this))
    }

    override fun setupObservers() = Unit

    override fun setupListeners() = Unit

    fun handleInsets(insets: SafeAreaInsetValues) = applyInsets(insets)

    companion object {
        const val DEFAULT_MODE = 0
    }
}
