/*
 * Holds five LiveData channels for views to observe and starts LoginRequestTask for a url and
 * parameter map in viewModelScope.
 */
package app.search

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.galbevio.android.network.Resource
import app.galbevio.android.network.models.login.LoginData
import app.galbevio.android.network.models.login.VerifyUserData
import app.network.repository.AuthRepository
import app.network.repository.AuthCookiesFetcher
import app.network.repository.EmailRegistrar
import app.network.repository.UserDetailsFetcher
import app.network.repository.UserVerifier
import kotlinx.coroutines.launch
import java.util.HashMap

class LoginViewModel(
    val repository: AuthRepository,
    application: Application
) : ViewModel() {
    // Login and OTP results (login), email checks (verifyUser), auth cookies (fetchAuthCookies),
    // user profiles (fetchUserProfile) and registrations (registerUser), in that order.
    val loginResource = MutableLiveData<Resource<Any>>()
    val verifyUserResource = MutableLiveData<Resource<Any>>()
    val authCookiesResource = MutableLiveData<Resource<Any>>()
    val userProfileResource = MutableLiveData<Resource<Any>>()
    val registerResource = MutableLiveData<Resource<Any>>()

    // Typed results that LoginFragment also observes. The requests above post to the Resource
    // channels, which LoginCallback handles, so nothing sets these.
    val loginResult = MutableLiveData<LoginData?>()
    val otpResult = MutableLiveData<Any?>()
    val registerResult = MutableLiveData<LoginData?>()
    val verifyResult = MutableLiveData<VerifyUserData?>()
    val emailResult = MutableLiveData<VerifyUserData?>()


    fun login(url: String, params: HashMap<String, String>) {
        // Each call launches its own coroutine, and all of them are cancelled when the view model
        // is cleared.
        viewModelScope.launch { LoginRequestTask(this@LoginViewModel, url, params).run() }
    }

    /** Asks whether an account exists for [email] at the verify-user URL. */
    fun verifyUser(url: String, email: String) {
        viewModelScope.launch {
            verifyUserResource.value = repository.runInBackground { UserVerifier(repository, url, email).verify() }
        }
    }

    /** Registers [email] with [password] at the register URL. */
    fun registerUser(url: String, email: String, password: String) {
        viewModelScope.launch {
            registerResource.value = repository.runInBackground { EmailRegistrar(repository, url, email, password).register() }
        }
    }

    /** Fetches the user profile, sending [authorization] ("type token"). */
    fun fetchUserProfile(url: String, authorization: String) {
        viewModelScope.launch {
            userProfileResource.value = repository.runInBackground { UserDetailsFetcher(repository, url, authorization).fetch() }
        }
    }

    /** Fetches the web auth cookies, sending [authorization] ("type token"). */
    fun fetchAuthCookies(url: String, authorization: String) {
        viewModelScope.launch {
            authCookiesResource.value = repository.runInBackground { AuthCookiesFetcher(repository, url, authorization).fetch() }
        }
    }
}
