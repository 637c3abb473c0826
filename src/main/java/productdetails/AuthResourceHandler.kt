/*
 * Drives the change-password flow across three callbacks selected by kind. Kind 0 handles the
 * password-change result and, when login data and an auth-cookie URL exist, starts a cookie
 * lookup. Kind 1 handles that lookup and passes the cookies to AuthCookiesUtils, with kind 2 as
 * the completion. Kind 2 stamps the shared API view model and finishes. The fragment's loading
 * flag links kinds 0 and 1.
 */
package productdetails

import android.view.View
import utils.AuthCookiesUtils
import app.galbevio.android.network.ApiData
import app.galbevio.android.network.Resource
import app.galbevio.android.network.models.authCookies.AuthCookiesData
import com.google.gson.Gson

class AuthResourceHandler(val fragment: ChangePasswordComposeFragment, val kind: Int) : Function1<Any?, Unit?> {
    override fun invoke(value: Any?): Unit? {
        when (kind) {
            0 -> {
                val result = value as Resource<*>?

                if (result != null) {
                    fragment.binding.progressBar.visibility = View.GONE
                    when (result) {
                        is Resource.Success -> {
                            val data = fragment.loginData
                            // Without login data there is no token to fetch cookies with, so the
                            // flow ends right away.
                            if (data == null) {
                                fragment.onPasswordChanged()
                            } else {
                                val defaultData =  fragment.defaultData
                                val url = defaultData.api_version_info?.api_ams_wc_get_user_auth_cookies?.apiUrl
                                if (url != null) {
                                    // Setting loading first is what lets kind 1 act on the lookup
                                    // result, and stored cookies are blanked before the new ones
                                    // arrive. The header is token_type, a space, then
                                    // access_token, for example "Bearer abc".
                                    fragment.loading = true
                                    ApiData.getInstance().setAuthCookies(fragment.requireContext(), "")
                                    fragment.getViewModel().fetchAuthCookies(
                                        url,
                                        data.token_type.plus(" ").plus(data.access_token)
                                    )
                                } else fragment.onPasswordChanged()
                            }
                        }
                        is Resource.Failure -> {
                            // A null or empty server message falls back to the generic wpWentWrong
                            // string.
                            fragment.showResultPopup(null, if (result.errorBody?.message.isNullOrEmpty()) fragment.getString(
                                app.galbevio.android.R.string.wpWentWrong) else result.errorBody?.message ?: "", null, false)
                        }
                    }
                }
            }
            1 -> {
                // Null results, and results that arrive while loading is false, are ignored.
                val result = value as Resource<*>?
                if (fragment.loading && result != null) {
                    when (result) {
                        is Resource.Success -> {
                            ApiData.getInstance().setAuthCookies(
                                fragment.requireContext(), Gson().toJson(result.value)
                            )
                            AuthCookiesUtils.applyAuthCookies(
                                fragment.defaultData,
                                result.value as AuthCookiesData, AuthResourceHandler(fragment, 2)
                            )

                        }

                        is Resource.Failure -> {
                            fragment.onPasswordChanged()
                        }
                    }
                }
            }
            else -> {
                // The cast only checks the type. lastUpdate then gets a fresh nanoTime stamp so
                // its observers see a new value, and the flow finishes.
                value as Boolean
                fragment.apiViewModel.lastUpdate.value = System.nanoTime()
                fragment.onPasswordChanged()
            }
        }
        return Unit
    }
}
