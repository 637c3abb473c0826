/*
 * Runs the home screen's one-argument callbacks from a single Function1, where the integer action
 * picks the branch, so one class can serve wherever a (Any?) -> Unit listener is needed. Each
 * branch casts obj to the type its caller sends, so a mismatched action and argument throws
 * ClassCastException. Some branches hand new HomeCallback instances to other code: the cookie
 * branch passes action 0, and the language branch passes action 2 or 3 to toast the string it gets
 * back.
 */
package callbacks

import android.content.Intent
import android.widget.Toast
import app.galbevio.android.R
import app.galbevio.android.network.ApiData
import app.galbevio.android.network.Resource
import app.galbevio.android.network.models.authCookies.AuthCookiesData
import app.galbevio.android.ui.activities.HomeActivity
import utils.AuthCookiesUtils
import com.appmysite.baselibrary.utils.AMSColorUtils
import com.appmysite.baselibrary.utils.AMSLanguageUtils
import com.google.gson.Gson
import app.config.AppFlags
import app.config.EdgeToEdgeUtils
import app.config.SafeAreaInsetValues

/**
 * Single callback class for the home screen; [action] selects which handler runs.
 */
class HomeCallback(
    val activity: HomeActivity,
    val action: Int,
) : Function1<Any?, Unit> {

    override fun invoke(
        obj: Any?
    ) {
        val homeActivity = this.activity
        when (this.action) {
            0 -> {
                // Stores a fresh System.nanoTime() so each call leaves a new value in
                // refreshTimestamp.
                homeActivity.viewModel.refreshTimestamp.value = System.nanoTime()
            }
            1 -> {
                val confirmed = obj as Boolean
                if (confirmed) {
                    // finishAffinity closes this activity and those below it in its task; false
                    // does nothing.
                    homeActivity.finishAffinity()
                }
            }
            2 -> {
                val message = obj as String
                // Action 8 creates this callback with action 2 for its download.
                Toast.makeText(homeActivity, message, Toast.LENGTH_SHORT).show()
            }
            3 -> {
                val message = obj as String
                // Action 3 comes from the other branch of action 8.
                Toast.makeText(homeActivity, message, Toast.LENGTH_SHORT).show()
            }
            4 -> {
                val confirmed = obj as Boolean
                if (confirmed) {
                    // Opens the MIUI permission editor for this app
                    val intent = Intent("miui.intent.action.APP_PERM_EDITOR")
                    // setClassName makes the intent explicit; startActivity throws
                    // ActivityNotFoundException when that component is absent.
                    intent.setClassName(
                        "com.miui.securitycenter",
                        "com.miui.permcenter.permissions.PermissionsEditorActivity"
                    )
                    intent.putExtra("extra_pkgname", homeActivity.packageName)
                    homeActivity.startActivity(intent)
                }
            }
            5 -> {
                // The insets are spread over the layout: the side insets pad the container, the
                // bottom inset pads the bottom bar and the right inset sets the floating images'
                // right margins. The bottom inset and the derived status bar height are also
                // stored globally.
                val insets = obj as SafeAreaInsetValues
                homeActivity.handleInsets(insets)
                AMSColorUtils.setNavigationHeight(insets.bottom)
                AppFlags.setStatusBarHeight(EdgeToEdgeUtils.statusBarHeight(homeActivity, insets))
                EdgeToEdgeUtils.applyPadding(
                    homeActivity.mBinding.homeContainer,
                    start = insets.left,
                    end = insets.right
                )
                EdgeToEdgeUtils.applyPadding(
                    homeActivity.mBinding.amsBottomBar,
                    start = insets.left,
                    end = insets.right,
                    bottom = insets.bottom,
                    adjustHeight = true
                )
                EdgeToEdgeUtils.applyMargins(homeActivity.mBinding.imgAllApps, end = insets.right)
                EdgeToEdgeUtils.applyMargins(homeActivity.mBinding.imgChatFloat, end = insets.right)
            }
            6 -> {
                // The nullable cast lets null through; only true reloads.
                val reload = obj as Boolean?
                if (reload == true) {
                    // The flag is reset before the reload, so a later true can set it again. The
                    // TabReloadRunnable is posted to the container's queue and runs later on the UI
                    // thread.
                    homeActivity.viewModel.reloadHome.postValue(false)
                    homeActivity.mBinding.homeContainer.post(TabReloadRunnable(homeActivity, 0, 0))
                }
            }
            7 -> {
                val baseResponse = obj as Resource<*>?
                if (baseResponse != null) {
                    // Any non-null resource ends loading, but only Success with defaultData set
                    // goes on.
                    homeActivity.isLoading = false
                    if (baseResponse is Resource.Success<*>) {
                        val defaultData = homeActivity.defaultData
                        if (defaultData != null) {
                            // The cookie JSON is saved through ApiData, and then the same value is
                            // cast to AuthCookiesData, which throws for any other type.
                            // AuthCookiesUtils gets an action-0 callback so it can trigger the
                            // timestamp refresh.
                            val jsonData = Gson().toJson(baseResponse.value)
                            ApiData.getInstance().setAuthCookies(homeActivity, jsonData)
                            val authData = baseResponse.value as AuthCookiesData
                            AuthCookiesUtils.applyAuthCookies(defaultData, authData, HomeCallback(homeActivity, 0))
                        }
                    }
                }
            }
            8 -> {
                // Nothing happens unless translation is on and a value arrived. Both branches
                // rebuild the floating view, then download a static language model named by a
                // string resource. true skips the download while isLanguageChanging is set.
                val result = obj as Boolean?
                if (AppFlags.isTranslationEnabled(homeActivity) && result != null) {
                    if (result) {
                        homeActivity.setupFloatingView(homeActivity.mBinding.imgAllApps)
                        if (!AppFlags.isLanguageChanging) {
                            val model = homeActivity.getString(R.string.home_current_static_assets)
                            AMSLanguageUtils.downloadLanguageStaticModel(model, HomeCallback(homeActivity, 2))
                        }
                    } else {
                        homeActivity.setupFloatingView(homeActivity.mBinding.imgAllApps)
                        val model = homeActivity.getString(R.string.home_start_assets)
                        AMSLanguageUtils.downloadLanguageStaticModel(model, HomeCallback(homeActivity, 3))
                    }
                }
                // This is cleared on every call, even when translation is off or the value is
                // null, so the skip applies at most once.
                AppFlags.isLanguageChanging = false
            }
            else -> {
                // Any other action, such as 9, toasts obj as a String.
                val message = obj as String
                Toast.makeText(homeActivity, message, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
