/*
 * Hosts the change-password screen and sends the change request. onViewCreated loads default and
 * login data, fills the compose view's labels and errors, and observes two view-model results
 * through ChangePasswordResultHandler kinds 0 and 1. performChangePassword hides the keyboard,
 * shows the progress bar and sends the three password fields with an auth header.
 * onPasswordChanged hides the progress bar and shows a popup. The connectivity callbacks only
 * forward the network state to the view.
 */
package productdetails

import android.app.Application
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.fragment.app.createViewModelLazy
import androidx.viewbinding.ViewBinding
import app.config.NetworkUtils
import app.galbevio.android.R
import app.network.repository.ProfileRepository
import app.search.ApiViewModel
import app.search.AccountViewModel
import app.galbevio.android.databinding.FragmentChangePasswordComposeBinding
import app.galbevio.android.network.ApiData
import app.galbevio.android.network.ApiInterface
import app.galbevio.android.network.models.defaultData.DefaultData
import app.galbevio.android.network.models.login.LoginData
import callbacks.ObserverFunctionAdapter
import com.appmysite.baselibrary.bottomsheet.BottomSheetCommonFragment
import com.appmysite.baselibrary.bottomsheet.BottomSheetModel
import com.appmysite.baselibrary.changePassword.AMSChangePasswordListener
import com.appmysite.baselibrary.changePassword.AMSChangePasswordValue
import com.appmysite.baselibrary.titlebar.AMSTitleBar

/** Fragment that displays change password screen. */
public class ChangePasswordComposeFragment : AppFragmentBase<AccountViewModel, FragmentChangePasswordComposeBinding, ProfileRepository>(), AMSChangePasswordListener {
    /**
     * Assigned in onViewCreated, and reading it earlier, such as from performChangePassword,
     * throws UninitializedPropertyAccessException.
     */
    lateinit var defaultData: DefaultData
    /**
     * Cleared by onPasswordChanged.
     */
    var loading: Boolean = false
    /**
     * Null when no one is signed in, and performChangePassword then does nothing.
     */
    var loginData: LoginData? = null
    /**
     * Created lazily on first access; following createViewModelLazy's parameter order,
     * ViewModelProducer kinds 0 and 1 supply the store and the creation extras.
     */
    val apiViewModel: ApiViewModel by createViewModelLazy(ApiViewModel::class, ViewModelProducer(this, 0), ViewModelProducer(this, 1), ViewModelFactoryProducer(this))

    public override fun onConnectivityOn() {
        getBinding().changePasswordView.observeInternetConnectivity(true)
    }

    public override fun onConnectivityOff() {
        getBinding().changePasswordView.observeInternetConnectivity(false)
    }

    /**
     * The isAdded guard matters because the binding and the popup's requireActivity are not usable
     * once the fragment is detached.
     */
    fun onPasswordChanged() {
        this.loading = false
        if (this.isAdded()) {
            this.getBinding().progressBar.setVisibility(View.GONE)
            // Passing true hides the cross button and blocks dismissal by touching outside, so the
            // user must press the button.
            this.showResultPopup("Your password has been reset successfully", "Account details changed successfully", "Okay", true)
        }
    }

    /**
     * Builds a bottom-sheet popup, and if any step throws, it falls back to a short toast showing
     * the description.
     */
    fun showResultPopup(title: String?, description: String?, buttonName: String?, showSuccessImage: Boolean) {
        try {
            val bottomSheetCommonFragment = BottomSheetCommonFragment()
            val bundle = Bundle()
            bundle.putString("bottom_sheet", "custom_popup")
            bottomSheetCommonFragment.setArguments(bundle)
            val bottomSheetModel = BottomSheetModel()
            bottomSheetModel.setDialogTitle(title)
            bottomSheetModel.setDialogDescription(description)
            bottomSheetModel.setPositiveButtonText(buttonName)
            bottomSheetModel.setShowCrossButton(!showSuccessImage)
            bottomSheetModel.setCancellableOnTouchOutside(!showSuccessImage)
            bottomSheetCommonFragment.setConfig(bottomSheetModel)
            bottomSheetCommonFragment.show(this.requireActivity().getSupportFragmentManager(), bottomSheetCommonFragment.getTag())
            bottomSheetCommonFragment.setListener(ResultPopupListener(18, bottomSheetCommonFragment, this))
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(this.requireContext(), description, Toast.LENGTH_SHORT).show()
        }
    }

    public override fun onTitleBarLeftButtonClick(buttonType: AMSTitleBar.LeftButtonType) {
        this.setTitleBarLeftButton(buttonType, this)
    }

    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both data sets must load before the screen is built and before any request reads them.
        this.defaultData = ApiData.Companion.getInstance().getDefaultData(this.requireContext())
        this.loginData = ApiData.Companion.getInstance().getLoginData(this.requireContext())
        val changePasswordView = this.getBinding().changePasswordView
        val value = AMSChangePasswordValue()
        value.setListener(this)
        value.setTitleBarHeading(this.getString(R.string.title_change_password))
        value.setOldPasswordLabel(this.getString(R.string.old_password))
        value.setOldPasswordError(this.getString(R.string.current_password_error))
        value.setNewPasswordLabel(this.getString(R.string.new_password))
        value.setNewPasswordEmptyError(this.getString(R.string.new_password_empty_error))
        // The argument 8 is substituted into the formatted error string.
        value.setInvalidPasswordLength(this.getString(R.string.character_limit_error, 8))
        value.setSameCurrentNewPasswordError(this.getString(R.string.old_new_password_same))
        value.setReenterNewPasswordLabel(this.getString(R.string.reenter_new_password))
        value.setReenterNewPasswordEmptyError(this.getString(R.string.reenter_password_empty_error))
        value.setPasswordNotMatchingError(this.getString(R.string.password_not_matching))
        value.setContinueBtnText(this.getString(R.string.continue_text))
        value.setPasswordCharacterLimit(-1)
        changePasswordView.createChangePasswordScreen(value)
        // Shows the offline state at once when there is no network at creation.
        if (!NetworkUtils.isNetworkAvailable(this.requireContext())) {
            this.getBinding().changePasswordView.observeInternetConnectivity(false)
        }
        // Bound to the view lifecycle, so the observers stop when the view is destroyed; handler
        // kind 0 serves passwordResult and kind 1 serves authCookiesResult.
        this.getViewModel().passwordResult.observe(this.getViewLifecycleOwner(), ObserverFunctionAdapter(AuthResourceHandler(this, 0), 8))
        this.getViewModel().authCookiesResult.observe(this.getViewLifecycleOwner(), ObserverFunctionAdapter(AuthResourceHandler(this, 1), 8))
    }

    /**
     * Tells the base class which view model to create.
     */
    public override fun getViewModelClass(): Class<AccountViewModel> {
            return AccountViewModel::class.java
        }

    public override fun provideApplication(): Application {
            return this.requireActivity().getApplication()
        }

    /**
     * Builds the repository over an ApiInterface from the base class's remote data source.
     */
    public override fun createRepository(): ProfileRepository {
        return ProfileRepository(this.remoteDataSource.buildApi(ApiInterface::class.java))
    }

    /**
     * The request is sent only when login data exists; otherwise the call returns without any
     * feedback.
     */
    public override fun performChangePassword(currentPassword: String, newPassword: String, reenterNewPassword: String) {
        val loginData = this.loginData
        if (loginData != null) {
            val view = this.getView()
            if (view != null) {
                val act = this.getActivity()
                if (act != null) {
                    // The keyboard is hidden using this fragment view's window token.
                    val imm = act.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0)
                }
            }
            // onPasswordChanged hides it again.
            this.getBinding().progressBar.setVisibility(View.VISIBLE)
            val params = HashMap<String, String>()
            params.put("old_password", currentPassword)
            params.put("new_password", newPassword)
            params.put("confirm_password", reenterNewPassword)
            // The !! throws NullPointerException if any link of the URL chain is null, and the
            // header joins token type and token with a space, so "Bearer" and "abc" give "Bearer
            // abc".
            this.getViewModel().changePassword(
                this.defaultData.api_version_info?.api_ams_wc_post_user_profile_change_password?.apiUrl!!,
                loginData.token_type + " " + loginData.access_token,
                params
            )
        }
    }

    public override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentChangePasswordComposeBinding {
        // attachToParent is false, so the caller decides where the root view is attached.
        return FragmentChangePasswordComposeBinding.inflate(inflater, container, false)
    }
}
