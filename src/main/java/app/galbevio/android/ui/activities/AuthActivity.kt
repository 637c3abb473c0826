/*
 * Hosts the admin sign-in screens. onCreate copies the stored admin token into API.AMSAdminToken,
 * then uses showFragment to open AdminLoginFragment when the token is empty, or PagedDataHolder
 * otherwise. Demo builds also get a floating icon. On every resume the root padding stays at zero
 * and the system bar appearance is set again, and onDestroy stops LoginService if it is running.
 */
package app.galbevio.android.ui.activities

import android.app.ActivityManager
import android.content.Intent
import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import app.config.AppFlags
import app.config.EdgeToEdgeUtils
import app.config.SafeAreaInsetValues
import app.search.ActionDispatcher
import app.galbevio.android.BaseApplication
import app.galbevio.android.R
import app.galbevio.android.base.BaseActivity
import app.galbevio.android.databinding.ActivityAuthBinding
import app.galbevio.android.network.API
import app.galbevio.android.services.LoginService
import common.BaseFragment
import com.appmysite.baselibrary.floatingIcon.AMSFloatingModel
import productdetails.AdminLoginFragment
import productdetails.PagedDataHolder

class AuthActivity : BaseActivity() {

    /**
     * Written only by showFragment, so after Back it still points at the last fragment added.
     */
    var currentFragment: BaseFragment<*, *, *>? = null
    private lateinit var parent: ConstraintLayout

    lateinit var mBinding : ActivityAuthBinding
    override fun setupObservers() {}
    override fun setupListeners() {}
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_auth)
        // A null result becomes an empty string, so the check below treats a missing token and an
        // empty one alike.
        val adminToken = (application as BaseApplication).encryptedSharedPrefs.getString("admin_token", "") ?: ""
        API.AMSAdminToken = adminToken
        parent = mBinding.clParent
        // Without a stored admin token the login screen is shown first; a recreated activity
        // keeps the screens that its fragment manager restores.
        if (savedInstanceState == null) {
            if(adminToken.isEmpty())
                showFragment(AdminLoginFragment())
            else
                showFragment(PagedDataHolder())
        }

        val amsFloatingModel = AMSFloatingModel()
        amsFloatingModel.setViewBackgroundColor(
            AppFlags.colorWithAlpha(
                "#3064F9",
                "0.8"
            )
        )
        // The floating icon exists only in demo mode, and each click runs ActionDispatcher kind 18
        // with this activity (the apps list refreshed, or the default screen).
        if(API.IS_DEMO) {
            mBinding.imgAllApps.createFloatIcon(amsFloatingModel, R.drawable.black_circle)
            mBinding.imgAllApps.setOnIconClick(mBinding.clParent,null, this) {
                ActionDispatcher(this, 18)()
            }
        }

        // apply window insets
        AppFlags.setStatusBarHeight(EdgeToEdgeUtils.statusBarHeight(this, SafeAreaInsetValues()))
        // The root padding is reset to zero whatever insets arrive, and the values passed in go
        // unused.
        EdgeToEdgeUtils.setInsetsListener(parent) { values ->
            parent.setPadding(0, 0,0,0)
        }
        applySystemBarAppearance(dark = true,smoothAnimation = true)


    }
    override fun onDestroy() {
        val serviceIntent = Intent(this, LoginService::class.java)
        val manager = getSystemService(ACTIVITY_SERVICE) as ActivityManager
        // Int.MAX_VALUE puts no limit on the list, and LoginService is stopped only when its class
        // name matches, at the first match.
        for (service in manager.getRunningServices(Int.MAX_VALUE)) {
            if (LoginService::class.java.name == service.service.className) {
                stopService(serviceIntent)
                break
            }
        }
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        applySystemBarAppearance(dark = true,smoothAnimation = true)
    }

    /** Shows the screen onCreate starts with: the admin login without a token, the apps otherwise. */
    fun showDefault() {
        showFragment(if (API.AMSAdminToken.isEmpty()) AdminLoginFragment() else PagedDataHolder())
    }

    fun showFragment(fragment: Fragment) {
        // Throws ClassCastException before any transaction starts if the fragment is not a
        // BaseFragment.
        currentFragment = fragment as BaseFragment<*, *, *>

        val fragmentManager = supportFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        // Because add is used rather than replace, earlier fragments stay in idFrameLayout
        // underneath, and each addition over another goes on the back stack for Back to remove;
        // the first screen stays, so Back there closes the activity.
        fragmentTransaction.add(R.id.idFrameLayout, fragment)
        if (fragmentManager.findFragmentById(R.id.idFrameLayout) != null) fragmentTransaction.addToBackStack(null)
        fragmentTransaction.commit()
    }
}
