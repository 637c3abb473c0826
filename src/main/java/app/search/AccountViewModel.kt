/*
 * View model of the account screens (change password, edit profile): it sends the password
 * change (passwordResult), the web auth-cookie lookup that follows it (authCookiesResult) and the profile
 * edit (profileResult), each as a Resource, over the profile repository.
 */
package app.search

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.galbevio.android.network.Resource
import app.network.repository.EditUserProfileSuspend
import app.network.repository.ProfileCookiesFetcher
import app.network.repository.ProfileRepository
import kotlinx.coroutines.launch

class AccountViewModel(val repository: ProfileRepository, application: Application) : ViewModel() {
    val passwordResult = MutableLiveData<Resource<Any>>()
    val authCookiesResult = MutableLiveData<Resource<Any>>()
    val profileResult = MutableLiveData<Resource<Any>>()

    /** Sends the password change [params] to [url] with [authorization] ("type token"). */
    fun changePassword(url: String, authorization: String, params: HashMap<String, String>) {
        viewModelScope.launch {
            passwordResult.value = repository.runInBackground { repository.api.changePassword(url, repository.createHeaders(authorization), params) }
        }
    }

    /** Fetches the web auth cookies from [url] with [authorization]. */
    fun fetchAuthCookies(url: String, authorization: String) {
        viewModelScope.launch {
            authCookiesResult.value = repository.runInBackground { ProfileCookiesFetcher(repository, url, authorization).fetch() }
        }
    }

    /** Sends the profile fields [params] to [url] with [authorization]. */
    fun updateUserProfile(url: String, authorization: String, params: HashMap<String, String>) {
        viewModelScope.launch {
            profileResult.value = repository.runInBackground { EditUserProfileSuspend(repository, url, authorization, params)() }
        }
    }
}
