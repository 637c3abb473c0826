/*
 * A plain host for the app's screens: fragments go into fragmentContainerView, with a progress
 * overlay on top while a screen loads.
 */
package app.galbevio.android.ui.activities

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import app.galbevio.android.R
import app.galbevio.android.base.BaseActivity
import productdetails.AttributeFragment

class MainActivity : BaseActivity() {

    lateinit var progressOverlay: RelativeLayout

    /** The offline screen this activity shows while there is no connection. */
    val networkListener = AttributeFragment()

    override fun setupObservers() {}
    override fun setupListeners() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        progressOverlay = findViewById(R.id.progressOverlay)
    }

    /** The login screen draws its own progress, so the overlay goes away under it. */
    fun onLoginScreenShown() {
        progressOverlay.visibility = View.GONE
    }
}
