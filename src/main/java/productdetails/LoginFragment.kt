/*
 * Runs the login screen. It builds a themed login view from the cached default configuration,
 * passes the view's callbacks (email check, password login, registration, OTP, forgot password,
 * terms) to LoginViewModel requests, and reacts to the LiveData results. A login or registration
 * result is saved to shared preferences and ApiData, and then the user profile is requested. When
 * iapViewModel.loginCompleted emits, finishLogin either starts HomeActivity again or removes this
 * fragment and replays any pending bookmark or wishlist action. defaultData must be loaded in
 * onViewCreated before any listener callback runs, because every request reads its endpoint URL
 * from it. exitOnDismiss changes both dismissal and completion: the screen then closes only after
 * a successful login, and cancelling offers to quit the app.
 */
package productdetails

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.activityViewModels
import app.galbevio.android.R
import app.galbevio.android.base.BaseActivity
import app.galbevio.android.databinding.FragmentLoginBinding
import app.galbevio.android.network.ApiData
import app.galbevio.android.network.ApiInterface
import app.galbevio.android.network.models.defaultData.DefaultData
import app.galbevio.android.network.models.login.LoginData
import app.galbevio.android.ui.activities.HomeActivity
import app.galbevio.android.ui.activities.MainActivity
import common.BaseFragment
import com.appmysite.baselibrary.bottomsheet.BottomSheetCommonFragment
import com.appmysite.baselibrary.bottomsheet.BottomSheetModel
import com.appmysite.baselibrary.bottomsheet.ItemSelectCallbackListener
import com.appmysite.baselibrary.login.AMSLoginListener
import com.appmysite.baselibrary.login.AMSLoginValue
import com.appmysite.baselibrary.utils.AMSLanguageUtils
import com.appmysite.baselibrary.utils.AMSViewUtils
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.common.api.ApiException
import com.google.gson.Gson
import fragments.MiniCartHost
import io.sentry.android.core.SentryLogcatAdapter
import app.network.repository.AuthRepository
import utils.ImageCache
import utils.toColorObject
import utils.toHeaderColorObject
import app.search.ApiViewModel
import app.search.LoginViewModel
import app.search.CartSharedViewModel
import wishlist.WishlistCallback

/**
 * Implements AMSLoginListener so the embedded login view calls back into this fragment. The
 * overrides near the end supply the binding, view-model class, repository and application that
 * BaseFragment asks for.
 */
class LoginFragment : BaseFragment<LoginViewModel, FragmentLoginBinding, AuthRepository>(),
    AMSLoginListener, MiniCartHost {
    /**
     * Assigned only by the login (6) and registration (4) branches of LoginCallback, always before
     * the profile is fetched. fetchUserProfile reads it, so calling that method before a result
     * arrives throws UninitializedPropertyAccessException.
     */
    lateinit var loginData: LoginData

    /**
     * Loaded in onViewCreated. Every listener callback and fetchUserProfile read endpoint URLs
     * from it with !!, so a URL missing from the configuration throws a NullPointerException at
     * the call.
     */
    lateinit var defaultData: DefaultData

    /**
     * Together with bookmarkAction, this is read by finishLogin only when startsHomeActivity is
     * false, and the callback fires only when both are non-null.
     */
    var bookmarkItemId: String? = null
    var bookmarkAction: Boolean? = null
    /**
     * Private; set through setBookmarkCallback. While it is null, a bookmark login completes
     * without replaying the action.
     */
    private var bookmarkCallback: ((String, Boolean) -> Unit)? = null

    var wishlistProductId: String? = null
    /**
     * Stays null unless the arguments explicitly contain the action key, and in that case
     * finishLogin skips the wishlist callback even when a product id is present.
     */
    var wishlistAction: Boolean? = null
    var wishlistCallback: WishlistCallback? = null

    // True when the screen was opened as the in-app-purchase launch gate; closing it
    // must not fall through to the home screen.
    var exitOnDismiss = false

    /**
     * Scoped to the activity, so pendingAction, messageState, loginCompleted and loading are
     * shared with the screens that opened this login.
     */
    override val iapViewModel: ApiViewModel by activityViewModels()

    /**
     * When true, completion or close starts a fresh HomeActivity task. When false, the fragment is
     * assumed to sit inside HomeActivity and removes itself, and both finishLogin and
     * closeLoginScreen cast the host to HomeActivity on that path.
     */
    var startsHomeActivity = true

    val secondaryViewModel: CartSharedViewModel by activityViewModels()

    /**
     * onStart and onResume both notify HomeActivity and enable rating prompts; onStop reverses
     * both calls. The three methods should stay paired.
     */
    override fun onStart() {
        super.onStart()
        if (requireActivity() is HomeActivity) {
            (activity as HomeActivity).onFragmentStart()
            (activity as HomeActivity).enableAppRating()
        }
    }

    override fun onResume() {
        super.onResume()
        if (requireActivity() is HomeActivity) {
            (activity as HomeActivity).onFragmentStart()
            (activity as HomeActivity).enableAppRating()
        }
    }

    override fun onStop() {
        super.onStop()
        if (requireActivity() is HomeActivity) {
            (requireActivity() as HomeActivity).onFragmentStop()
            (activity as HomeActivity).disableAppRating()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing arguments bundle or a missing key both give false, so by default the screen
        // behaves as a normal dismissible login.
        exitOnDismiss = arguments?.getBoolean("iap_app_launch_exit_on_dismiss", false) ?: false

        arguments?.let {
            bookmarkItemId = it.getString("bookmark_item_id")
            // Because of the false default, bookmarkAction is non-null whenever any arguments
            // exist, even on a plain login. A null bookmarkItemId is what marks a regular login.
            bookmarkAction = it.getBoolean("bookmark_action", false)

            wishlistProductId = it.getString("wishlist_product_id")
            // The containsKey check keeps wishlistAction null when the caller did not send an
            // action, instead of turning a missing action into false.
            if (it.containsKey("wishlist_action")) {
                wishlistAction = it.getBoolean("wishlist_action", false)
            }
            SentryLogcatAdapter.e(
                "BookMarkReSync",
                "LoginFragment: onCreate - extracted bookmark intent - itemId: $bookmarkItemId, action: $bookmarkAction"
            )
        }
        if (bookmarkItemId == null) {
            SentryLogcatAdapter.e("BookMarkReSync", "LoginFragment: onCreate - NO bookmark intent found (regular login)")
        } else {
            SentryLogcatAdapter.e("BookMarkReSync", "LoginFragment: onCreate - BOOKMARK intent found for item: $bookmarkItemId")
        }

        // The callback is registered with this fragment as lifecycle owner, so it is removed when
        // the fragment is destroyed and back presses go through closeLoginScreen only while it
        // exists.
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                closeLoginScreen()
            }
        }
        activity?.onBackPressedDispatcher?.addCallback(this, callback)
    }

    /**
     * Only acts inside HomeActivity. It takes and clears the shared pendingAction. If one was
     * present, it hides the keyboard, removes this fragment, then runs the action and returns true
     * so the caller stops. Each step has its own try block, so a failed removal still lets the
     * action run. Without a pending action, it returns false and leaves the screen alone.
     */
    fun handleBackPress(): Boolean {
        if (requireActivity() is HomeActivity) {
            val pending = iapViewModel.pendingAction
            // Cleared before invoking, so a second back press or a later finishLogin cannot run
            // the same action twice.
            iapViewModel.pendingAction = null

            if (pending != null) {
                try {
                    view?.let {
                        activity?.let { activity ->
                            val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                            imm.hideSoftInputFromWindow(it.windowToken, 0)
                        }
                    }
                    (requireActivity() as HomeActivity).removeFragment(this)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                try {
                    pending.invoke()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                return true
            }
        }
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (requireActivity() as? BaseActivity)?.errorLiveData?.observe(viewLifecycleOwner) { message ->
            if (view.isAttachedToWindow) {
                message?.let {
                    showErrorDialog("Error", "${it.errorDescription}")
                }
            }
        }

        if (requireActivity() is MainActivity) {
            (activity as MainActivity).onLoginScreenShown()
        }

        // Unlike the activity error observer, this shows a sheet for every emission, with no null
        // or attachment check.
        iapViewModel.messageState.observe(viewLifecycleOwner) { message ->
            showErrorDialog("Error", message)
        }

        // Must run before the theme values below and before any listener callback, since all of
        // them read defaultData.
        defaultData = ApiData.getInstance().getDefaultData(requireContext())

        // Empty string when no logo image is configured. Otherwise the path segments are joined:
        // with aws_url A, user_id 5, app_id 9, logo directory D/ and image f.png, the result is
        // A/5/9/D/f.png.
        val appLogoImage =
            if (defaultData.theme?.loginSignupScreen?.login_screen_app_logo_image == null) ""
            else "${defaultData.aws_url}/${defaultData.user_id}/${defaultData.app_id}/" +
                    "${defaultData.aws_directory?.loginRegister?.loginLogo?.logo}" +
                    "${defaultData.theme?.loginSignupScreen?.login_screen_app_logo_image}"

        // The login screen's own user_id is used unless it is null or 0, in which case the
        // app-level user_id is used. Only the background path uses this value; the logo path
        // always uses defaultData.user_id.
        val loginUserId =
            if (defaultData.theme?.loginSignupScreen?.user_id == null || defaultData.theme?.loginSignupScreen?.user_id == 0)
                defaultData.user_id
            else defaultData.theme?.loginSignupScreen?.user_id

        // Always built, with no null check. String templates render a null directory or image name
        // as the text null inside the path.
        val backgroundImage =
            "${defaultData.aws_url}/${loginUserId}/${defaultData.app_id}/" +
                    "${defaultData.aws_directory?.loginRegister?.loginBackground?.background}" +
                    defaultData.theme?.loginSignupScreen?.login_screen_bg_image

        // A null layout gives null from ?.isEmpty(), and null != false is true, so null and empty
        // both pick CENTER. "up" maps to TOP, "bottom" and "down" map to BOTTOM, and any other
        // value maps to CENTER.
        val layoutPosition =
            if (defaultData.theme?.loginSignupScreen?.login_screen_layout?.isEmpty() != false)
                AMSViewUtils.LoginLayoutPosition.CENTER
            else when (defaultData.theme?.loginSignupScreen?.login_screen_layout) {
                "bottom" -> AMSViewUtils.LoginLayoutPosition.BOTTOM
                "center" -> AMSViewUtils.LoginLayoutPosition.CENTER
                "up" -> AMSViewUtils.LoginLayoutPosition.TOP
                "down" -> AMSViewUtils.LoginLayoutPosition.BOTTOM
                else -> AMSViewUtils.LoginLayoutPosition.CENTER
            }

        // A null or empty shape, or any unrecognised value, falls back to CIRCLE.
        val socialIconsShape =
            if (defaultData.theme?.loginSignupScreen?.login_screen_social_icons_shape == null || defaultData.theme?.loginSignupScreen?.login_screen_social_icons_shape == "")
                AMSViewUtils.SocialLoginIconType.CIRCLE
            else when (defaultData.theme?.loginSignupScreen?.login_screen_social_icons_shape.toString()) {
                "circle" -> AMSViewUtils.SocialLoginIconType.CIRCLE
                "square" -> AMSViewUtils.SocialLoginIconType.SQUARE
                "oval" -> AMSViewUtils.SocialLoginIconType.OVAL
                "rectangle" -> AMSViewUtils.SocialLoginIconType.RECTANGLE
                else -> AMSViewUtils.SocialLoginIconType.CIRCLE
            }

        // A missing value counts as 0. Only exactly 1 turns on stacked icons.
        val iconStackStatus =
            defaultData.theme?.loginSignupScreen?.login_screen_social_icons_stack_status ?: 0

        // Each social login is enabled only when its flag is exactly 1; a null flag counts as
        // disabled.
        val isGoogleLoginEnabled =
            defaultData.theme?.app_settings?.general_settings?.social_login_google_allowed_bool == 1
        val isFacebookLoginEnabled =
            defaultData.theme?.app_settings?.general_settings?.social_login_fb_allowed_bool == 1
        // Email login is forced on when general settings are missing or the layout is null or
        // empty (the old-theme case). Otherwise it is on only when enable_login_with_email is 1.
        val isEmailGroupEnabled = if (defaultData.theme?.app_settings?.general_settings == null ||
                defaultData.theme?.loginSignupScreen?.login_screen_layout.isNullOrEmpty()
            ) {
            true
        } else {
            defaultData.theme?.app_settings?.general_settings?.enable_login_with_email == 1
        }
        // Social icons are shown unless both social logins are explicitly disabled.
        val isOrGroupEnabled =
            defaultData.theme?.app_settings?.general_settings != null && !(defaultData.theme?.app_settings?.general_settings?.social_login_fb_allowed_bool == 0 && defaultData.theme?.app_settings?.general_settings?.social_login_google_allowed_bool == 0)
        // The divider between the email group and the social icons needs both groups. For example,
        // with email enabled and both social flags 0, isOrGroupEnabled is false, so neither the
        // divider nor the icons appear. With one flag null and the other 0, the icons still show.
        val showOrGroup = isEmailGroupEnabled && isOrGroupEnabled

        // The listener is set before the screen opens, so the view's first callbacks already reach
        // this fragment.
        binding.amsLoginView.setListener(this)
        binding.amsLoginView.openLoginScreen(
            AMSLoginValue().apply {
                // The cached bitmap is passed along with the URL built above.
                this.backgroundBitmap = ImageCache.loginBackground
                this.backgroundImage = backgroundImage
                andText = getString(R.string.and_text)
                this.appLogoImage = appLogoImage
                defaultData.theme?.loginSignupScreen?.login_screen_button_color_object?.app_data?.let {
                    buttonColorObject = it.toColorObject()
                }
                defaultData.theme?.loginSignupScreen?.login_screen_button_text_color_object?.app_data?.let {
                    // Only the first colour of the parsed list is used for the button text; an
                    // empty list leaves the view's default.
                    buttonTextColorObject = it.toColorObject().colorList?.firstOrNull()
                }
                continueButtonText = getString(R.string.continue_string)
                emailHint = getString(R.string.email_string)
                isOTPEnabled = defaultData.service == 6
                forgotPasswordString = getString(R.string.forgot_password_string)
                this.isFacebookLoginEnabled = isFacebookLoginEnabled
                this.isGoogleLoginEnabled = isGoogleLoginEnabled
                isShowEmailGroup = isEmailGroupEnabled
                isShowOrGroup = showOrGroup
                isShowSocialIcon = isOrGroupEnabled
                // Uses the same null-or-empty layout test that decides old-theme handling.
                // textFontStyle is set further down only in that case.
                isOldTheme = defaultData.theme?.loginSignupScreen?.login_screen_layout == null ||
                        defaultData.theme?.loginSignupScreen?.login_screen_layout == ""
                // Enabled only for a non-null, non-empty URL. openTermsPage applies !! to the same
                // URL, so it throws when the URL is null.
                isTncEnabled =
                    !(defaultData.theme?.app_settings?.general_settings?.website_terms_conditions_page_url == null || defaultData.theme?.app_settings?.general_settings?.website_terms_conditions_page_url == "")
                this.layoutPosition = layoutPosition
                newPasswordHint = getString(R.string.password_string)
                defaultData.theme?.loginSignupScreen?.opacity_color_object?.app_data?.toColorObject()?.colorList?.firstOrNull()?.let {
                    opacityColorObject = it
                }
                passwordHint = getString(R.string.password_string)
                defaultData.theme?.loginSignupScreen?.login_screen_primary_color_object?.app_data?.toColorObject()?.colorList?.firstOrNull()?.let {
                    primaryColorObject = it
                }
                defaultData.theme?.loginSignupScreen?.login_screen_primary_text_color_object?.app_data?.toHeaderColorObject()?.colorList?.firstOrNull()?.let {
                    primaryTextColorObject = it
                }
                privacyPolicyText = getString(R.string.privacy_policy_string)
                defaultData.theme?.loginSignupScreen?.login_screen_secondary_color_object?.app_data?.toColorObject()?.colorList?.firstOrNull()?.let {
                    secondaryColorObject = it
                }
                defaultData.theme?.loginSignupScreen?.login_screen_secondary_text_color_object?.app_data?.toHeaderColorObject()?.colorList?.firstOrNull()?.let {
                    secondaryTextColorObject = it
                }
                // The launch gate never offers cancel. Otherwise cancel is shown unless guest
                // browsing is explicitly set to something other than 1; a missing setting counts
                // as 1.
                isShowCancelButton =
                    if (exitOnDismiss) {
                        false
                    } else (defaultData.theme?.app_settings?.general_settings?.guest_browsing_allowed_bool
                        ?: 1) == 1
                socialIconShape = socialIconsShape
                isStackStatus = iconStackStatus == 1
                termsAndConditionsText = getString(R.string.terms_and_conditions_string)
                defaultData.theme?.loginSignupScreen?.login_signup_screen_text_color_object?.app_data?.toColorObject()?.colorList?.firstOrNull()?.let {
                    textColorObject = it
                }
                textFontSize =
                    defaultData.theme?.loginSignupScreen?.login_signup_screen_text_font_size ?: ""
                tncFullText = getString(R.string.tnc_full_text)
                welcomeText = defaultData.theme?.loginSignupScreen?.login_signup_screen_text ?: ""
                emptyEmailErrorString = getString(R.string.email_validation_error)
                invalidEmailErrorString = getString(R.string.invalid_email_error)
                emptyPasswordErrorString = getString(R.string.password_validation_error)
                // Both hints are assigned a second time here. The later assignment wins, so
                // newPasswordHint ends up as new_password_string.
                newPasswordHint = getString(R.string.new_password_string)
                passwordHint = getString(R.string.password_string)
                if (isOldTheme) textFontStyle =
                    defaultData.theme?.loginSignupScreen?.login_signup_screen_text_font_family
                        ?: ""
            }
        )

        // Each request's result reaches the LoginCallback branch that handles it: a login or OTP
        // result (6) and a registration (4) store the session and ask for the profile, the email
        // check (3) opens login or registration, the profile (7) asks for the auth cookies, and
        // the cookies (5) end the login.
        viewModel.loginResource.observe(viewLifecycleOwner, LoginCallback(this, 6))
        viewModel.verifyUserResource.observe(viewLifecycleOwner, LoginCallback(this, 3))
        viewModel.registerResource.observe(viewLifecycleOwner, LoginCallback(this, 4))
        viewModel.userProfileResource.observe(viewLifecycleOwner, LoginCallback(this, 7))
        viewModel.authCookiesResource.observe(viewLifecycleOwner, LoginCallback(this, 5))

        // Login and registration results take the same path: store the data, then saveLoginData
        // marks the user as logged in and requests the profile. Results that arrive while the view
        // is detached are dropped.
        viewModel.loginResult.observe(viewLifecycleOwner) { result ->
            result?.let {
                if (view.isAttachedToWindow) {
                    loginData = it
                    saveLoginData(it)
                }
            }
        }

        // Any non-null OTP result switches the embedded view to OTP entry, but only while it is
        // attached.
        viewModel.otpResult.observe(viewLifecycleOwner) { result ->
            if (result == null) return@observe
            if (view.isAttachedToWindow) {
                binding.amsLoginView.showOtpScreen()
            }
        }

        viewModel.registerResult.observe(viewLifecycleOwner) { result ->
            result?.let {
                if (view.isAttachedToWindow) {
                    loginData = it
                    saveLoginData(it)
                }
            }
        }

        // An existing user goes on to password entry. A false or null user_exist opens
        // registration, with the result passed along.
        viewModel.verifyResult.observe(viewLifecycleOwner) { result ->
            if (result == null) return@observe
            if (result.user_exist == true) binding.amsLoginView.showLoginScreen()
            else binding.amsLoginView.showRegisterScreen(result)
        }

        // Same branching as verifyResult, driven by a different LiveData.
        viewModel.emailResult.observe(viewLifecycleOwner) { result ->
            result ?: return@observe
            if (result.user_exist == true) binding.amsLoginView.showLoginScreen()
            else binding.amsLoginView.showRegisterScreen(result)
        }

        // A null value is ignored. True or false is forwarded, and finishLogin treats them
        // differently only in launch-gate mode.
        iapViewModel.loginCompleted.observe(viewLifecycleOwner) { success ->
            success ?: return@observe
            finishLogin(success)
        }
    }

    /**
     * Always hides the progress bar first. In launch-gate mode, a failure leaves the screen open
     * and a success pops it. In normal mode, success and failure both complete the flow and leave
     * the login screen.
     */
    fun finishLogin(success: Boolean) {
        binding.progressBar.visibility = View.GONE
        if (exitOnDismiss) {
            // The launch gate only closes itself after a successful login.
            if (success) {
                try {
                    // popBackStack is asynchronous, so onFragmentStart is posted to the decor view
                    // to run on a later main-thread message instead of during this call.
                    this.parentFragmentManager.popBackStack()
                    requireActivity().window?.decorView?.post {
                        (activity as? HomeActivity)?.onFragmentStart()
                    }
                } catch (e: Exception) {
                    SentryLogcatAdapter.e("LoginFragment", "IAP launch gate pop failed", e)
                }
            }
            return
        }
        // Cleared here so a later back press cannot replay an action that the login has already
        // superseded.
        iapViewModel.pendingAction = null

        if (!startsHomeActivity) {
            // loading is set before the callbacks run and before the fragment is removed. The
            // bookmark and wishlist callbacks run only when both their id and action are non-null.
            iapViewModel.loading.value = true
            // Handle bookmark completion if this was a bookmark login
            bookmarkItemId?.let { itemId ->
                bookmarkAction?.let { action ->
                    bookmarkCallback?.invoke(itemId, action)
                }
            }

            // Handle wishlist completion if this was a wishlist login
            wishlistProductId?.let { productId ->
                wishlistAction?.let { action ->
                    wishlistCallback?.invoke(productId, action)
                }
            }

            (requireActivity() as HomeActivity).removeFragment(this)
        } else {
            // NEW_TASK together with CLEAR_TASK discards the existing task, so back cannot return
            // to the login. finish() also ends the current activity.
            val activity = requireActivity()
            val intent = Intent(activity, HomeActivity::class.java)
            intent.flags =
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP

            activity.startActivity(intent)

            activity.finish()
        }
    }

    /**
     * Sends the stored token as "type token". For example, token_type Bearer and access_token t1
     * give the header value "Bearer t1". Needs loginData to be assigned first.
     */
    fun fetchUserProfile() {
        viewModel.fetchUserProfile(
            defaultData.api_version_info?.api_ams_wc_get_user_profile?.apiUrl!!,
            "${loginData.token_type} ${loginData.access_token}"
        )
    }

    /**
     * Kept in a private field and invoked once, from finishLogin, when the login completes in
     * place.
     */
    fun setBookmarkCallback(callback: (String, Boolean) -> Unit) {
        bookmarkCallback = callback
        SentryLogcatAdapter.e("BookMarkReSync", "LoginFragment: Bookmark completion handler set for item: $bookmarkItemId")
    }

    /**
     * Show error bottom sheet; falls back to a toast if the sheet cannot be shown.
     */
    fun showErrorDialog(title: String?, message: String?) {
        // The listener is attached after show(). The positive button dismisses the sheet; the
        // other callbacks do nothing. If anything throws, a toast shows the message, or an empty
        // string when the message is null.
        try {
            val bottomSheetFragment = BottomSheetCommonFragment()
            val arguments = Bundle()
            arguments.putString("bottom_sheet", "custom_popup")
            bottomSheetFragment.arguments = arguments

            val launchModel = BottomSheetModel()
            launchModel.dialogTitle = title
            launchModel.dialogDescription = message
            launchModel.showCrossButton = true

            bottomSheetFragment.setConfig(launchModel)

            bottomSheetFragment.show(
                requireActivity().supportFragmentManager,
                bottomSheetFragment.tag
            )
            bottomSheetFragment.setListener(object : ItemSelectCallbackListener {
                override fun onClickPositiveButton() {
                    bottomSheetFragment.dismiss()
                }

                override fun onClickNegativeButton() {
                }

                override fun onItemSelect(selectedItem: Int) {
                }
            })

        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(requireContext(), message ?: "", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Ask the user to sign in before continuing; closes the app if the sheet cannot be shown.
     */
    fun showSignInRequiredDialog() {
        // Touching outside does not dismiss the sheet, so the user must choose. Sign in dismisses
        // it and leaves the login screen open. Cancel, or a failure to show the sheet, closes
        // every activity in the task through finishAffinity.
        try {
            val bottomSheetFragment = BottomSheetCommonFragment()
            val arguments = Bundle()
            arguments.putString("bottom_sheet", "custom_popup")
            bottomSheetFragment.arguments = arguments

            val launchModel = BottomSheetModel()
            launchModel.dialogTitle = getString(R.string.signin_continue_as_title)
            launchModel.dialogDescription = getString(R.string.signin_continue_as_message)
            launchModel.showCrossButton = true
            launchModel.positiveButtonText = getString(R.string.sign_in_required_button)
            launchModel.negativeButtonText = getString(R.string.alert_dialog_cancel)
            launchModel.setCancellableOnTouchOutside(false)

            bottomSheetFragment.setConfig(launchModel)

            bottomSheetFragment.show(
                requireActivity().supportFragmentManager,
                bottomSheetFragment.tag
            )
            bottomSheetFragment.setListener(object : ItemSelectCallbackListener {
                override fun onClickPositiveButton() {
                    // Sign in again
                    bottomSheetFragment.dismiss()
                }

                override fun onClickNegativeButton() {
                    bottomSheetFragment.dismiss()
                    requireActivity().finishAffinity()
                }

                override fun onItemSelect(selectedItem: Int) {
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
            requireActivity().finishAffinity()
        }
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentLoginBinding {
        return FragmentLoginBinding.inflate(inflater, container, false)
    }

    override fun getViewModelClass(): Class<LoginViewModel> {
        return LoginViewModel::class.java
    }

    /**
     * Builds the Retrofit service from remoteDataSource and wraps it with the application in
     * AuthRepository.
     */
    override fun createRepository(): AuthRepository {
        val retrofitService = remoteDataSource.buildApi(ApiInterface::class.java)
        return AuthRepository(retrofitService, requireActivity().application)
    }

    override fun provideApplication(): Application {
        return requireActivity().application
    }

    /**
     * Password login. After hiding the keyboard and showing progress, it posts the form with
     * login_type "0" and empty social fields. The Google path sends the same keys with login_type
     * "2".
     */
    override fun loginExistingUser(email: String, password: String) {
        view?.let {
            activity?.let { activity ->
                val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(it.windowToken, 0)
            }
        }
        binding.progressBar.visibility = View.VISIBLE

        val apiUrl = defaultData.api_version_info?.api_ams_wc_login?.apiUrl!!
        val map = HashMap<String, String>()
        map["username"] = email
        map["password"] = password
        map["login_type"] = "0"
        map["social_access_token"] = ""
        map["social_id"] = ""

        viewModel.login(apiUrl, map)
    }

    /**
     * The order matters. The launch gate is checked first so it cannot be escaped, then any
     * pending action is consumed, and only then does the screen start HomeActivity or remove
     * itself. Unlike finishLogin, this path does not call finish(); CLEAR_TASK still clears the
     * old task.
     */
    override fun closeLoginScreen() {
        if (exitOnDismiss) {
            showSignInRequiredDialog()
            return
        }

        if (handleBackPress()) return

        if (startsHomeActivity) {
            val activity = requireActivity()
            val intent = Intent(activity, HomeActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK

            activity.startActivity(intent)
        } else {
            (requireActivity() as HomeActivity).removeFragment(this)
        }
    }

    /**
     * Asks the backend whether the email belongs to an account. The answer arrives through
     * verifyResult and picks the login or registration screen. resendOTP reuses this whole path.
     */
    override fun onEmailEntered(email: String) {
        view?.let {
            activity?.let { activity ->
                val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(it.windowToken, 0)
            }
        }
        binding.progressBar.visibility = View.VISIBLE
        viewModel.verifyUser(
            defaultData.api_version_info?.api_ams_wc_verify_user?.apiUrl!!, email
        )
    }

    override fun openTnc() {
        openTermsPage()
    }

    override fun openPrivacyPolicy() {
        openTermsPage()
    }

    /**
     * Opens PageFragment with the terms URL. The same page serves both the terms and the privacy
     * links, and the !! throws when no URL is configured.
     */
    fun openTermsPage() {
        val fragment = PageFragment()

        val bundle = Bundle()

        bundle.putString(
            "url", defaultData.theme?.app_settings?.general_settings?.website_terms_conditions_page_url!!
        )

        fragment.arguments = bundle

        if (requireActivity() is HomeActivity) {
            addFragment(fragment)
        } else {
            addFragment(fragment)
        }
    }

    /**
     * A blank or whitespace-only password never reaches the backend. In that case a toast shows
     * the message that AMSLanguageUtils returns for the string resource. The email is passed
     * through unchecked.
     */
    override fun registerNewUser(email: String, password: String) {
        view?.let {
            activity?.let { activity ->
                val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(it.windowToken, 0)
            }
        }

        if (password.trim().isNotEmpty()) {
            binding.progressBar.visibility = View.VISIBLE

            viewModel.registerUser(
                defaultData.api_version_info?.api_ams_wc_register?.apiUrl!!,
                email, password
            )
        } else {
            AMSLanguageUtils.downloadLanguageStaticModel(
                resources.getString(R.string.password_required)
            ) { message ->
                Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun resendOTP(email: String) {
        onEmailEntered(email)
    }

    /**
     * Sends the email and code as a form through the same login call used for password login.
     */
    override fun verifyOTP(email: String, otp: String) {
        view?.let {
            activity?.let { activity ->
                val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(it.windowToken, 0)
            }
        }
        binding.progressBar.visibility = View.VISIBLE

        val apiUrl = defaultData.api_version_info?.api_ams_verify_otp?.apiUrl!!
        val map = HashMap<String, String>()
        map["email"] = email
        map["otp"] = otp

        viewModel.login(apiUrl, map)
    }

    /**
     * Passes the email to BackStackFragment. Under MainActivity, it is added over R.id.content
     * with slide animations and a back-stack entry, so back returns to this login. Other hosts use
     * addFragment.
     */
    override fun openForgotPasswordScreen(email: String) {
        view?.let {
            activity?.let { activity ->
                val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(it.windowToken, 0)
            }
        }

        val backStackFragment = BackStackFragment()

        val bundle = Bundle()
        bundle.putString("email", email)
        backStackFragment.arguments = bundle

        if (requireActivity() is HomeActivity) {
            addFragment(backStackFragment)
        } else if (requireActivity() is MainActivity) {
            val fragmentManager = requireActivity().supportFragmentManager
            val transaction = fragmentManager.beginTransaction()

            transaction.setCustomAnimations(
                R.anim.slide_in_up, R.anim.slide_out_down, R.anim.slide_out_down, R.anim.slide_out_bottom
            )
            transaction.add(R.id.content, backStackFragment)
            transaction.addToBackStack(null)
            transaction.commit()
        } else {
            addFragment(backStackFragment)
        }
    }

    override fun performGoogleLogin() {
    }

    /**
     * getResult throws ApiException on a failed Google sign-in, and the status code is then logged
     * and shown in an error sheet. On success, it posts to the login endpoint with login_type "2",
     * an empty password, and the account's email, id token and id, sending missing values as empty
     * strings.
     */
    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 102) {
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            try {
                val account = task.getResult(ApiException::class.java)

                binding.progressBar.visibility = View.VISIBLE

                viewModel.login(
                    defaultData.api_version_info?.api_ams_wc_login?.apiUrl!!,
                    hashMapOf(
                        "username" to (account.email ?: ""), "password" to "", "login_type" to "2", "social_access_token" to (account.idToken ?: ""), "social_id" to (account.id
                            ?: "")
                    )
                )
            } catch (e: ApiException) {
                e.printStackTrace()
                SentryLogcatAdapter.e(LoginFragment::class.java.name, "signInResult:failed code=" + e.statusCode)
                showErrorDialog("Error Contacting Google", "signInResult:failed code=" + e.statusCode.toString())
            }
        }
    }

    /**
     * apply() writes the logged-in flag in the background. The login data is stored as Gson JSON
     * in ApiData. fetchUserProfile reads the loginData field, not this parameter, so callers must
     * assign the field first, as the LoginCallback branches do.
     */
    fun saveLoginData(loginData: LoginData) {
        val editor = requireContext().getSharedPreferences(
            "CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE
        ).edit()
        editor.putBoolean("isLoggedIn", true)
        editor.apply()

        ApiData.getInstance().setLoginData(requireContext(), Gson().toJson(loginData))

        fetchUserProfile()
    }
}
