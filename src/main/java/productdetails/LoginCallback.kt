/*
 * Turns the results of the login screen's asynchronous steps into updates on a login fragment:
 * inset changes, toasts, email checks, sign-in and OTP responses, profile data and auth cookies.
 * Each instance is a one-argument function whose fixed caseIndex picks the branch that reads the
 * value it receives. The cases form a chain. A successful sign-in stores the session and asks the
 * fragment for the user profile. A successful profile then stores wishlist and bookmarks and
 * requests auth cookies. The cookie result either applies the cookies or ends the login as failed.
 */
package productdetails

import android.view.View
import android.widget.Toast
import app.config.SafeAreaInsetValues
import app.search.CartSharedViewModel
import app.galbevio.android.R
import app.galbevio.android.dao.CallbackDispatcher
import app.galbevio.android.network.ApiData
import app.galbevio.android.network.Resource
import app.galbevio.android.network.models.authCookies.AuthCookiesData
import app.galbevio.android.network.models.defaultData.AccountSettings
import app.galbevio.android.network.models.login.LoginData
import app.galbevio.android.network.models.login.VerifyUserData
import app.galbevio.android.network.models.userProfile.UserProfileData
import com.appmysite.baselibrary.login.AMSSafeAreaInsets
import com.appmysite.baselibrary.utils.AMSLanguageUtils
import com.google.gson.Gson
import io.sentry.android.core.SentryLogcatAdapter
import utils.AuthCookiesUtils

/**
 * Being a function type, an instance can be passed wherever a plain (Any?) -> Unit callback is
 * expected, and it may create further instances of itself. One example is index 9 for a translated
 * message.
 */
class LoginCallback(
    val fragment: LoginFragment,
    val caseIndex: Int
) : (Any?) -> Unit {
    /**
     * Each branch casts value to the one type its index expects. A value of another type throws
     * ClassCastException, and a null passed to the non-null casts in cases 0, 1, 2 and the
     * fallback branch throws as well.
     */
    override fun invoke(value: Any?) {
        when (caseIndex) {
            0 -> {
                // The inset values are handed on in top, right, bottom, left, ime (keyboard)
                // order, matching the constructor's parameter order.
                val safeAreaInsets = value as SafeAreaInsetValues
                fragment.binding.amsLoginView
                    .setSafeAreaInsets(
                        AMSSafeAreaInsets(
                            safeAreaInsets.top,
                            safeAreaInsets.right,
                            safeAreaInsets.bottom,
                            safeAreaInsets.left,
                            safeAreaInsets.ime
                        )
                    )
            }

            1 -> {
                val enabled = value as Boolean
                // Only records the flag on the fragment; the fragment's own code decides what
                // reading it later does.
                fragment.startsHomeActivity = enabled
            }

            2 -> {
                val message = value as String
                // The toast is shown immediately through requireContext, so this index relies on
                // the fragment still being attached.
                Toast.makeText(fragment.requireContext(), message, Toast.LENGTH_SHORT).show()
            }

            3 -> {
                // This is the email lookup result. A null resource is ignored and leaves the
                // progress bar as it was.
                val it = value as Resource<*>?
                if (it != null) {
                    fragment.binding.progressBar.visibility = View.GONE
                    when (it) {
                        is Resource.Success -> {
                            // An empty or null user_login is treated as no existing account for
                            // that email, and onEmailVerified(true) is reached only on that path.
                            val userLogin = (it.value as VerifyUserData).user_login
                            if (userLogin == null || userLogin.isEmpty()) {
                                // With service 6 the flag is always false. With service 5 it is
                                // true only when the registration account setting has value "yes".
                                // Any other service uses ams_users_can_register, and a rejected
                                // email shows the view's error instead.
                                if (fragment.defaultData.service == 6) {
                                    fragment.binding.amsLoginView.onEmailVerified(false)
                                } else if (fragment.defaultData.service == 5) {
                                    // The comparison with true makes a null settings list count
                                    // the same as a missing or disabled setting.
                                    if ((fragment.defaultData.account_settings?.any { setting: AccountSettings -> setting.id == "woocommerce_enable_myaccount_registration" && setting.value == "yes" }) == true) fragment.binding.amsLoginView.onEmailVerified(
                                        true
                                    )
                                    else {
                                        fragment.binding.progressBar.visibility =
                                            View.GONE
                                        fragment.binding.amsLoginView.onErrorDisplay()
                                    }
                                } else if (fragment.defaultData.ams_users_can_register) fragment.binding.amsLoginView
                                    .onEmailVerified(true)
                                else {
                                    fragment.binding.progressBar.visibility =
                                        View.GONE
                                    fragment.binding.amsLoginView.onErrorDisplay()
                                }
                            } else fragment.binding.amsLoginView.onEmailVerified(false)
                            // This runs after either branch above, so with service 6 the OTP
                            // message is requested whether or not the account exists. Its
                            // translated text comes back to a new instance with index 9, which
                            // reaches the fallback branch.
                            if (fragment.defaultData.service == 6) AMSLanguageUtils.downloadLanguageStaticModel(
                                "OTP sent successfully",
                                LoginCallback(
                                    fragment, 9
                                )
                            )
                        }

                        is Resource.Failure -> {
                            fragment.binding.progressBar.visibility = View.GONE
                            val message = it.errorBody?.message
                            // For example, a message of "" or null falls back to the
                            // something_went_wrong string, while "Invalid email" is shown as is.
                            val errorMessage = if (!message.isNullOrEmpty()) it.errorBody?.message ?: "" else fragment.getString(R.string.something_went_wrong)
                            fragment.showErrorDialog(null, errorMessage)
                        }
                    }
                }
            }

            4 -> {
                val it = value as Resource<*>?
                if (it != null) {
                    when (it) {
                        is Resource.Success -> {
                            // loginData is assigned before the registration check, so it stays set
                            // on the fragment even when the account is then rejected with the
                            // invalid_email inline error.
                            fragment.loginData = (it.value as LoginData)
                            if (fragment.defaultData.service == 5) {
                                // The same registration rules as the email check apply here:
                                // service 5 reads the account setting, and other services read
                                // ams_users_can_register.
                                if ((fragment.defaultData.account_settings?.any { setting: AccountSettings -> setting.id == "woocommerce_enable_myaccount_registration" && setting.value == "yes" }) == true) fragment.saveLoginData(
                                    it.value
                                )
                                else {
                                    fragment.binding.progressBar.visibility =
                                        View.GONE
                                    fragment.binding.amsLoginView.displayInlineError(fragment.getString(R.string.invalid_email))
                                }
                            } else if (fragment.defaultData.ams_users_can_register) fragment.saveLoginData(
                                it.value
                            )
                            else {
                                fragment.binding.progressBar.visibility =
                                    View.GONE
                                fragment.binding.amsLoginView.displayInlineError(fragment.getString(R.string.invalid_email))
                            }
                        }

                        is Resource.Failure -> {
                            fragment.binding.progressBar.visibility = View.GONE
                            val message = it.errorBody?.message
                            val errorMessage = if (!message.isNullOrEmpty()) it.errorBody?.message ?: "" else fragment.getString(R.string.something_went_wrong)
                            fragment.showErrorDialog(null, errorMessage)
                        }
                    }
                }
            }

            5 -> {
                val it = value as Resource<*>?
                if (it != null) {
                    if (it is Resource.Success) {
                        // The cookie response is stored as JSON before being applied, so the
                        // stored copy exists even if applying it later fails.
                        ApiData.Companion.getInstance().setAuthCookies(
                            fragment.requireContext(),
                            Gson().toJson(it.value)
                        )
                        // Tying the dispatcher to the view lifecycle owner scopes the cookie
                        // result, routed under index 21, to the fragment's current view.
                        val viewLifecycleOwner = fragment.viewLifecycleOwner
                        AuthCookiesUtils.applyAuthCookies(
                            fragment.defaultData,
                            it.value as AuthCookiesData?,
                            CallbackDispatcher(21, viewLifecycleOwner, fragment)
                        )
                    } else {
                        // Any non-null resource that is not a success, including Failure, ends the
                        // login as unsuccessful.
                        fragment.finishLogin(false)
                    }
                }
            }

            6 -> {
                val it = value as Resource<*>?
                if (it != null) {
                    when (it) {
                        is Resource.Success -> {
                            // Logged at error level through the Sentry logcat adapter so the
                            // pending bookmark id and action are recorded at the moment sign-in
                            // succeeds.
                            SentryLogcatAdapter.e(
                                "BookMarkReSync",
                                "LoginFragment: userLogin success - bookmarkItemId: " + fragment.bookmarkItemId +
                                    ", bookmarkAction: " + fragment.bookmarkAction
                            )
                            fragment.loginData = it.value as LoginData
                            // Mode 0 is Context.MODE_PRIVATE. apply writes asynchronously, so the
                            // flag is already visible in memory when the later steps run.
                            val editor = fragment.requireContext()
                                .getSharedPreferences("CMS_SHARED_PREFERENCES", 0)
                                .edit()
                            editor.putBoolean("isLoggedIn", true)
                            editor.apply()
                            // The login data is saved before fetchUserProfile is called, so the
                            // profile step can rely on a stored session.
                            ApiData.Companion.getInstance().setLoginData(
                                fragment.requireContext(),
                                Gson().toJson(fragment.loginData)
                            )
                            fragment.fetchUserProfile()
                        }

                        is Resource.Failure -> {
                            // OTP-based service 6 reports the failure inline with a default text
                            // when the server gives none. Other services use the error dialog.
                            if (fragment.defaultData.service == 6) {
                                fragment.binding.amsLoginView.displayInvalidOTPError(
                                    it.errorBody?.message ?: "OTP is invalid or has expired"
                                )
                            } else {
                                val message = it.errorBody?.message
                                val errorMessage = if (!message.isNullOrEmpty()) it.errorBody?.message ?: "" else fragment.getString(R.string.something_went_wrong)
                                fragment.showErrorDialog(null, errorMessage)
                            }
                            fragment.binding.progressBar.visibility = View.GONE
                        }
                    }
                }
            }

            7 -> {
                val it = value as Resource<*>?
                if (it != null) {
                    when (it) {
                        is Resource.Success -> {
                            // The full profile is saved first. The wishlist and bookmark fields
                            // are then stored only when present, so null fields leave earlier
                            // stored values untouched.
                            ApiData.Companion.getInstance().setUserProfileData(
                                fragment.requireContext(),
                                Gson().toJson(it.value)
                            )
                            val wishlist = (it.value as UserProfileData).ams_wishlist
                            if (wishlist != null) {
                                ApiData.Companion.getInstance().setWishListData(
                                    fragment.requireContext(),
                                    wishlist
                                )
                                fragment.secondaryViewModel.refresh("")
                            }
                            val bookmarks = it.value.ams_bookmarks
                            if (bookmarks != null) ApiData.Companion.getInstance()
                                .setBookmarkData(
                                    fragment.requireContext(),
                                    bookmarks
                                )
                            // The next step asks for auth cookies at the configured
                            // user-auth-cookies URL, using the session saved in case 6.
                            val viewModel = fragment.viewModel
                            val apiUrl = fragment.defaultData.api_version_info?.api_ams_wc_get_user_auth_cookies?.apiUrl!!
                            // The header is token_type, a space, then access_token. For example,
                            // "Bearer" and "abc123" give "Bearer abc123".
                            viewModel.fetchAuthCookies(
                                apiUrl,
                                fragment.loginData.token_type + " " + fragment.loginData.access_token
                            )
                        }

                        is Resource.Failure -> {
                            fragment.binding.progressBar.visibility = View.GONE
                            val message = it.errorBody?.message
                            val errorMessage = if (!message.isNullOrEmpty()) it.errorBody?.message ?: "" else fragment.getString(R.string.something_went_wrong)
                            fragment.showErrorDialog(null, errorMessage)
                        }
                    }
                }
            }

            8 -> {
                // A null value is ignored.
                val aBoolean = value as Boolean?
                if (aBoolean != null) {
                    if (aBoolean) fragment.javaClass
                }
            }

            else -> {
                // Handles every other index, including 9 from the OTP message request. The isAdded
                // check skips the toast when the translation arrives after the fragment has been
                // detached.
                val translation = value as String
                if (fragment.isAdded()) {
                    Toast.makeText(fragment.requireContext(), translation, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
