/*
 * Opens the checkout flow by showing SplashFragment inside R.id.layout. onCreate records the
 * status bar height in AppFlags and keeps clParent's padding at zero on every inset change.
 * onResume sets the system bar appearance again, so the bars are restored when the user returns.
 */
package app.galbevio.android.ui.activities

import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import app.config.AppFlags
import app.config.EdgeToEdgeUtils
import app.config.SafeAreaInsetValues
import app.galbevio.android.R
import app.galbevio.android.base.BaseActivity
import productdetails.SplashFragment

class CheckoutActivity : BaseActivity() {

    private lateinit var clParent: ConstraintLayout
    override fun setupObservers() {}
    override fun setupListeners() {}


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_checkout)

        clParent = findViewById(R.id.clParent)
        val color = AppFlags.colorModel


        // apply window insets
        AppFlags.setStatusBarHeight(EdgeToEdgeUtils.statusBarHeight(this, SafeAreaInsetValues()))
        EdgeToEdgeUtils.setInsetsListener(clParent) { values ->
            clParent.setPadding(0, 0,0,0)
        }


        applySystemBarAppearance(dark = true,smoothAnimation = true)

        // Not added to the back stack, so Back leaves the activity instead of emptying the
        // container.
        supportFragmentManager.beginTransaction().add(R.id.layout, SplashFragment()).commit()
    }



    override fun onResume() {
        super.onResume()
        applySystemBarAppearance(dark = true,smoothAnimation = true)
    }
}
