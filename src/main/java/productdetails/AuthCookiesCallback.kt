/*
 * Drives an auth-cookie refresh for a change-password fragment. Kind 0 reacts to a first response
 * by starting a cookie lookup with the login's authorization header. Kind 1 stores and applies the
 * returned cookies. Any other kind stamps an update time and asks again. The authCookiesRequested
 * flag, set in kind 0, gates kind 1 so cookies are accepted only after a lookup was started.
 * Missing login data, a missing URL or a failed lookup all fall back to requestAuthCookies().
 */
package productdetails

import android.view.View
import android.widget.Toast
import app.galbevio.android.R
import app.galbevio.android.network.ApiData
import app.galbevio.android.network.Resource
import app.galbevio.android.network.models.authCookies.AuthCookiesData
import utils.AuthCookiesUtils
import com.google.gson.Gson

class AuthCookiesCallback(
    private val fragment: ChangePasswordFragment,
    private val kind: Int
) : (Any?) -> Unit {

    override fun invoke(result: Any?) {
        with(fragment) {
            when (kind) {
                // A null result is ignored entirely, and the progress bar stays visible.
                0 -> if (result != null) {
                    binding().progressBar.visibility = View.GONE
                    if (result is Resource.Success<*>) {
                        val loginData = fragment.loginData
                        if (loginData == null) {
                            fragment.requestAuthCookies()
                        } else {
                            val apiVersionInfo = fragment.defaultData.api_version_info
                            val apiUrl = apiVersionInfo?.api_ams_wc_get_user_auth_cookies?.apiUrl

                            // The header joins the two login fields with a space, so token_type
                            // "Bearer" and access_token "abc" give "Bearer abc".
                            if (apiUrl != null) {
                                fragment.authCookiesRequested = true
                                // The stored cookies are cleared before the lookup, so stale
                                // cookies are not kept while the new ones are fetched.
                                ApiData.getInstance().setAuthCookies(requireContext(), "")
                                fragment.viewModel().fetchAuthCookies(apiUrl, loginData.token_type + " " + loginData.access_token)
                            } else {
                                fragment.requestAuthCookies()
                            }
                        }
                    } else if (result is Resource.Failure) {
                        // When the error body or its message is null, the toast shows the generic
                        // error text.
                        val errorMsg = result.errorBody?.message
                        if (isAdded) { Toast.makeText(requireContext(), errorMsg ?: getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show() }
                    } else {
                        throw NoWhenBranchMatchedException()
                    }
                }
                1 -> if (authCookiesRequested && result != null) {
                    if (result is Resource.Success<*>) {
                        ApiData.getInstance().setAuthCookies(requireContext(), Gson().toJson(result.value))
                        val response: AuthCookiesData = result.value as AuthCookiesData
                        // Passing a kind-2 callback means that, once the update finishes, the else
                        // branch below stamps the time and requests cookies again.
                        AuthCookiesUtils.applyAuthCookies(fragment.defaultData, response, AuthCookiesCallback(fragment, 2))
                    } else if (result is Resource.Failure) {
                        fragment.requestAuthCookies()
                    } else {
                        throw NoWhenBranchMatchedException()
                    }
                }
                else -> {
                    // A monotonic nanoTime value is used so observers of lastUpdated see a change
                    // on every call.
                    apiViewModel.lastUpdated.value = System.nanoTime()
                    fragment.requestAuthCookies()
                }
            }
        }
    }
}
