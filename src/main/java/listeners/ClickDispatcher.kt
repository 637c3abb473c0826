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
        10 -> { val b = target as productdetails.ChangePasswordFragment
            (b.getBinding() as app.galbevio.android.databinding.FragmentChangePasswordBinding).tilOldPassword.setError("")
            (b.getBinding() as app.galbevio.android.databinding.FragmentChangePasswordBinding).tilNewPassword.setError("")
            (b.getBinding() as app.galbevio.android.databinding.FragmentChangePasswordBinding).tilConfirmPassword.setError("")
            // Checks stop at the first failure, in this order: old password empty, new password
            // empty, confirm empty, new and confirm differ, new shorter than 8. For example, new
            // and confirm both set to "1234567" pass the match check but fail on length.
            if ((b.getBinding() as app.galbevio.android.databinding.FragmentChangePasswordBinding).etOldPassword.text.toString().isEmpty()) {
                (b.getBinding() as app.galbevio.android.databinding.FragmentChangePasswordBinding).tilOldPassword.setError(b.getString(app.galbevio.android.R.string.please_enter_password))
            } else if ((b.getBinding() as app.galbevio.android.databinding.FragmentChangePasswordBinding).etNewPassword.text.toString().isEmpty()) {
                (b.getBinding() as app.galbevio.android.databinding.FragmentChangePasswordBinding).tilNewPassword.setError(b.getString(app.galbevio.android.R.string.new_password))
            } else if ((b.getBinding() as app.galbevio.android.databinding.FragmentChangePasswordBinding).etConfirmPassword.text.toString().isEmpty()) {
                (b.getBinding() as app.galbevio.android.databinding.FragmentChangePasswordBinding).tilConfirmPassword.setError(b.getString(app.galbevio.android.R.string.confirm_password))
            } else if ((b.getBinding() as app.galbevio.android.databinding.FragmentChangePasswordBinding).etNewPassword.text.toString() != (b.getBinding() as app.galbevio.android.databinding.FragmentChangePasswordBinding).etConfirmPassword.text.toString()) {
                (b.getBinding() as app.galbevio.android.databinding.FragmentChangePasswordBinding).tilConfirmPassword.setError(b.getString(app.galbevio.android.R.string.validate_confirm_password))
            } else if (((b.getBinding() as app.galbevio.android.databinding.FragmentChangePasswordBinding).etNewPassword.text.toString().length) < 8) {
                (b.getBinding() as app.galbevio.android.databinding.FragmentChangePasswordBinding).tilNewPassword.setError(b.requireContext().getString(app.galbevio.android.R.string.password_not_valid, 8))
            } else {
                // Nothing is sent, and the progress bar stays hidden, when loginData is null. The
                // auth header is token_type, a space, then access_token, for example "Bearer abc".
                // The three fields are sent as they were typed.
                b.loginData?.let { loginData ->
                    (b.getBinding() as app.galbevio.android.databinding.FragmentChangePasswordBinding).progressBar.setVisibility(android.view.View.VISIBLE)
                    (b.getViewModel() as app.search.AccountViewModel).changePassword(b.defaultData.api_version_info?.api_ams_wc_post_user_profile_change_password?.apiUrl!!, "${loginData.token_type} ${loginData.access_token}", hashMapOf(
                        "old_password" to (b.getBinding() as app.galbevio.android.databinding.FragmentChangePasswordBinding).etOldPassword.text.toString()
                        ,
                        "new_password" to (b.getBinding() as app.galbevio.android.databinding.FragmentChangePasswordBinding).etNewPassword.text.toString()
                        ,
                        "confirm_password" to (b.getBinding() as app.galbevio.android.databinding.FragmentChangePasswordBinding).etConfirmPassword.text.toString()
                    ) as HashMap<String, String>)
                }
            }
        }
        // Does nothing when no network is available. Otherwise it shows the refresh spinner before
        // reloading.
        11 -> { val errRoot = NetworkUtils
            val errF = target as productdetails.AttributeFragment
            if (errRoot.isNetworkAvailable(errF.requireContext())) {
                (errF.getBinding() as app.galbevio.android.databinding.FragmentDefaultErrorBinding).swipeRefresh.setRefreshing(true)
                errF.reloadData()
            }
        }
        // Clears both name errors so that only the current failure shows.
        12 -> { val p = target as productdetails.EditProfileFragment
            (p.getBinding() as app.galbevio.android.databinding.FragmentEditProfileBinding).tilFirstName.setError("")
            (p.getBinding() as app.galbevio.android.databinding.FragmentEditProfileBinding).tilLastName.setError("")
            // The first name is checked before the last name, and only the first empty field gets
            // an error.
            when {
                (p.getBinding() as app.galbevio.android.databinding.FragmentEditProfileBinding).etFirstName.text.isNullOrEmpty() ->
                    (p.getBinding() as app.galbevio.android.databinding.FragmentEditProfileBinding).tilFirstName.setError(p.getString(app.galbevio.android.R.string.validate_first_name))
                (p.getBinding() as app.galbevio.android.databinding.FragmentEditProfileBinding).etLastName.text.isNullOrEmpty() ->
                    (p.getBinding() as app.galbevio.android.databinding.FragmentEditProfileBinding).tilLastName.setError(p.getString(app.galbevio.android.R.string.validate_last_name))
                else -> {
                    (p.getBinding() as app.galbevio.android.databinding.FragmentEditProfileBinding).progressBar.setVisibility(android.view.View.VISIBLE)
                    // The progress bar is made visible before this check. The profile request goes
                    // out only when loginData is non-null.
                    p.loginData?.let { loginData ->
                        (p.getViewModel() as app.search.AccountViewModel).updateUserProfile(p.defaultData.api_version_info?.api_ams_wc_get_user_profile?.apiUrl!!, "${loginData.token_type} ${loginData.access_token}", hashMapOf(
                            "first_name" to (p.getBinding() as app.galbevio.android.databinding.FragmentEditProfileBinding).etFirstName.text.toString(),
                            "last_name" to (p.getBinding() as app.galbevio.android.databinding.FragmentEditProfileBinding).etLastName.text.toString()
                        ) as HashMap<String, String>)
                    }
                }
            }
        }
        // prepareFragmentAction is called on the hosting HomeActivity before handleFragmentAction,
        // which receives this fragment.
        13 -> { val frag = target as productdetails.HomeChildFragment
            (frag.requireActivity() as app.galbevio.android.ui.activities.HomeActivity).prepareFragmentAction()
            (frag.requireActivity() as app.galbevio.android.ui.activities.HomeActivity).handleFragmentAction(frag)
        }
        else -> { val catF = target as productdetails.ProductCategoryFragment
            // When refresh is disabled, the click is ignored.
            if (catF.isRefreshEnabled) {
                (catF.getBinding() as app.galbevio.android.databinding.FragmentProductCategoryBinding).custAllPagesView.clearTimeOut()
                // The list is emptied and the view reset before loadProducts, so the reload starts
                // from an empty list using the fragment's current categoryRequest.
                catF.itemList.clear(); catF.resetView()
                (catF.getViewModel() as app.search.ProductCategoryCallback).loadCategories(catF.categoryRequest)
            }
        }
    } }
}
