/*
 * A plain host for the app's screens: fragments go into fragmentContainerView, with a progress
 * overlay on top while a screen loads.
 */
package app.galbevio.android.ui.activities

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import androidx.compose.runtime.mutableStateOf
import app.config.SafeAreaInsetValues
import app.galbevio.android.R
import app.galbevio.android.base.BaseActivity
import com.appmysite.baselibrary.floatingIcon.AMSFloatingView
import productdetails.AttributeFragment
import productdetails.SplashFragment

class MainActivity : BaseActivity() {

    lateinit var progressOverlay: RelativeLayout

    /** The latest system bar insets, for the screens that place content by them. */
    val insetsState = mutableStateOf(SafeAreaInsetValues())

    /** The all-apps floating icon. */
    lateinit var allAps: AMSFloatingView

    /** The offline screen this activity shows while there is no connection. */
    val networkListener = AttributeFragment()

    override fun setupObservers() {}
    override fun setupListeners() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        progressOverlay = findViewById(R.id.progressOverlay)
        allAps = findViewById(R.id.allAps)
    }

    /** Starts this host over at the launch screen. */
    fun showDefault() {
        supportFragmentManager.beginTransaction().replace(R.id.fragmentContainerView, SplashFragment()).commit()
    }

    /** The login screen draws its own progress, so the overlay goes away under it. */
    fun onLoginScreenShown() {
        progressOverlay.visibility = View.GONE
    }
}
