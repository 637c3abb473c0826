/*
 * Holds five LiveData channels for views to observe and starts FetchParamsTask for a key and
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
import app.network.repository.ApiHolderB
import app.network.repository.AuthCookiesFetcher
import app.network.repository.EmailRegistrar
import app.network.repository.UserDetailsFetcher
import app.network.repository.UserVerifier
import kotlinx.coroutines.launch
import java.util.HashMap

class AppsViewModel(
    val repository: ApiHolderB,
    application: Application
) : ViewModel() {
    // Login and OTP results (loadData), email checks (verifyUser), auth cookies (fetchFirstTask),
    // user profiles (fetchData) and registrations (registerUser), in that order.
    val dataLiveData = MutableLiveData<Resource<Any>>()
    val statusLiveData = MutableLiveData<Resource<Any>>()
    val errorLiveData = MutableLiveData<Resource<Any>>()
    val messageLiveData = MutableLiveData<Resource<Any>>()
    val resultLiveData = MutableLiveData<Resource<Any>>()

    // Typed results that LoginFragment also observes. The requests above post to the Resource
    // channels, which LoginCallback handles, so nothing sets these.
    val loginResult = MutableLiveData<LoginData?>()
    val otpResult = MutableLiveData<Any?>()
    val registerResult = MutableLiveData<LoginData?>()
    val verifyResult = MutableLiveData<VerifyUserData?>()
    val emailResult = MutableLiveData<VerifyUserData?>()


    fun loadData(key: String, params: HashMap<String, String>) {
        // Each call launches its own coroutine, and all of them are cancelled when the view model
        // is cleared.
        viewModelScope.launch { FetchParamsTask(this@AppsViewModel, key, params).run() }
    }

    /** Asks whether an account exists for [email] at the verify-user URL. */
    fun verifyUser(url: String, email: String) {
        viewModelScope.launch {
            statusLiveData.value = repository.runInBackground { UserVerifier(repository, url, email).verify() }
        }
    }

    /** Registers [email] with [password] at the register URL. */
    fun registerUser(url: String, email: String, password: String) {
        viewModelScope.launch {
            resultLiveData.value = repository.runInBackground { EmailRegistrar(repository, url, email, password).register() }
        }
    }

    /** Fetches the user profile, sending [authorization] ("type token"). */
    fun fetchData(url: String, authorization: String) {
        viewModelScope.launch {
            messageLiveData.value = repository.runInBackground { UserDetailsFetcher(repository, url, authorization).fetch() }
        }
    }

    /** Fetches the web auth cookies, sending [authorization] ("type token"). */
    fun fetchFirstTask(url: String, authorization: String) {
        viewModelScope.launch {
            errorLiveData.value = repository.runInBackground { AuthCookiesFetcher(repository, url, authorization).fetch() }
        }
    }
}
