/*
 * Routes one View click to one of eleven handlers, chosen by the integer type given at
 * construction, and casts target to whatever that handler needs. The caller must pair each type
 * with a target of the matching class, or the cast throws ClassCastException on the first click.
 * Some handlers forward to static click functions in the base library. Others check form fields on
 * a fragment and then call its view model, or reload or refresh a fragment's content. Types 1
 * (navigation directions) and 7-9 (material text-field end icons: clear text, dropdown, password
 * toggle) are left out: only those libraries' internals reach them.
 */
package listeners

import android.view.View
import app.config.NetworkUtils
import com.appmysite.baselibrary.custompages.AMSPageDetailView
import com.appmysite.baselibrary.custompost.AMSProductListAdapter
import com.appmysite.baselibrary.floatingIcon.AMSFloatingView
import com.appmysite.baselibrary.galleyView.AMSProductGalleryValue
import com.appmysite.baselibrary.galleyView.AMSProductGalleryView
import com.appmysite.baselibrary.mergeapp.AMSMergeAppView
import com.appmysite.baselibrary.mergeapp.AMSMergeAppsAdapter
import kotlin.jvm.functions.Function0

/**
 * Click listener that runs one of several handlers on [target], selected by [type].
 */
@Suppress("unchecked_cast")
class ClickDispatcher(val target: Any, val type: Int) : View.OnClickListener {
    /**
     * Any type outside 0 to 13, including negative values, goes to the product category branch.
     */
    override fun onClick(v: android.view.View) { when (type) {
        0 -> AMSProductGalleryView.onGalleryValueClick(target as AMSProductGalleryValue, v)
        2 -> AMSPageDetailView.onPageDetailClick(target as AMSPageDetailView, v)
        3 -> AMSProductListAdapter.onProductItemClick(target as AMSProductListAdapter.CustomViewHolder, v)
        4 -> AMSFloatingView.onFloatingIconClick(target as Function0<Unit>, v)
        5 -> AMSMergeAppView.onMergeAppViewClick(target as AMSMergeAppView, v)
        6 -> AMSMergeAppsAdapter.onMergeAppItemClick(target as AMSMergeAppsAdapter.CustomViewHolder, v)
        // All three error messages are reset to empty first, so after a click only the check that
        // failed shows a message.
        10 -> { val fragment = target as productdetails.ChangePasswordFragment
            fragment.getBinding().tilOldPassword.setError("")
            fragment.getBinding().tilNewPassword.setError("")
            fragment.getBinding().tilConfirmPassword.setError("")
            // Checks stop at the first failure, in this order: old password empty, new password
            // empty, confirm empty, new and confirm differ, new shorter than 8. For example, new
            // and confirm both set to "1234567" pass the match check but fail on length.
            if (fragment.getBinding().etOldPassword.text.toString().isEmpty()) {
                fragment.getBinding().tilOldPassword.setError(fragment.getString(app.galbevio.android.R.string.please_enter_password))
            } else if (fragment.getBinding().etNewPassword.text.toString().isEmpty()) {
                fragment.getBinding().tilNewPassword.setError(fragment.getString(app.galbevio.android.R.string.new_password))
            } else if (fragment.getBinding().etConfirmPassword.text.toString().isEmpty()) {
                fragment.getBinding().tilConfirmPassword.setError(fragment.getString(app.galbevio.android.R.string.confirm_password))
            } else if (fragment.getBinding().etNewPassword.text.toString() != fragment.getBinding().etConfirmPassword.text.toString()) {
                fragment.getBinding().tilConfirmPassword.setError(fragment.getString(app.galbevio.android.R.string.validate_confirm_password))
            } else if ((fragment.getBinding().etNewPassword.text.toString().length) < 8) {
                fragment.getBinding().tilNewPassword.setError(fragment.requireContext().getString(app.galbevio.android.R.string.password_not_valid, 8))
            } else {
                // Nothing is sent, and the progress bar stays hidden, when loginData is null. The
                // auth header is token_type, a space, then access_token, for example "Bearer abc".
                // The three fields are sent as they were typed.
                fragment.loginData?.let { loginData ->
                    fragment.getBinding().progressBar.setVisibility(android.view.View.VISIBLE)
                    fragment.getViewModel().changePassword(fragment.defaultData.api_version_info?.api_ams_wc_post_user_profile_change_password?.apiUrl!!, "${loginData.token_type} ${loginData.access_token}", hashMapOf(
                        "old_password" to fragment.getBinding().etOldPassword.text.toString()
                        ,
                        "new_password" to fragment.getBinding().etNewPassword.text.toString()
                        ,
                        "confirm_password" to fragment.getBinding().etConfirmPassword.text.toString()
                    ))
                }
            }
        }
        // Does nothing when no network is available. Otherwise it shows the refresh spinner before
        // reloading.
        11 -> { val fragment = target as productdetails.AttributeFragment
            if (NetworkUtils.isNetworkAvailable(fragment.requireContext())) {
                fragment.getBinding().swipeRefresh.setRefreshing(true)
                fragment.reloadData()
            }
        }
        // Clears both name errors so that only the current failure shows.
        12 -> { val fragment = target as productdetails.EditProfileFragment
            fragment.getBinding().tilFirstName.setError("")
            fragment.getBinding().tilLastName.setError("")
            // The first name is checked before the last name, and only the first empty field gets
            // an error.
            when {
                fragment.getBinding().etFirstName.text.isNullOrEmpty() ->
                    fragment.getBinding().tilFirstName.setError(fragment.getString(app.galbevio.android.R.string.validate_first_name))
                fragment.getBinding().etLastName.text.isNullOrEmpty() ->
                    fragment.getBinding().tilLastName.setError(fragment.getString(app.galbevio.android.R.string.validate_last_name))
                else -> {
                    fragment.getBinding().progressBar.setVisibility(android.view.View.VISIBLE)
                    // The progress bar is made visible before this check. The profile request goes
                    // out only when loginData is non-null.
                    fragment.loginData?.let { loginData ->
                        fragment.getViewModel().updateUserProfile(fragment.defaultData.api_version_info?.api_ams_wc_get_user_profile?.apiUrl!!, "${loginData.token_type} ${loginData.access_token}", hashMapOf(
                            "first_name" to fragment.getBinding().etFirstName.text.toString(),
                            "last_name" to fragment.getBinding().etLastName.text.toString()
                        ))
                    }
                }
            }
        }
        // prepareFragmentAction is called on the hosting HomeActivity before handleFragmentAction,
        // which receives this fragment.
        13 -> { val fragment = target as productdetails.HomeChildFragment
            (fragment.requireActivity() as app.galbevio.android.ui.activities.HomeActivity).prepareFragmentAction()
            (fragment.requireActivity() as app.galbevio.android.ui.activities.HomeActivity).handleFragmentAction(fragment)
        }
        else -> { val fragment = target as productdetails.ProductCategoryFragment
            // When refresh is disabled, the click is ignored.
            if (fragment.isRefreshEnabled) {
                fragment.getBinding().custAllPagesView.clearTimeOut()
                // The list is emptied and the view reset before loadProducts, so the reload starts
                // from an empty list using the fragment's current categoryRequest.
                fragment.itemList.clear(); fragment.resetView()
                (fragment.getViewModel() as app.search.ProductCategoryCallback).loadCategories(fragment.categoryRequest)
            }
        }
    } }
}
