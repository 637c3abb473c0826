/*
 * Profile state shared by the screens of one activity: whether the checkout offers a login option
 * to a logged-out user (set by the checkout form), and that the user is logged in (set when the
 * shipping details screen saves the profile).
 */
package app.search

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class ProfileViewModel : ViewModel() {
    val showLoginOption = MutableLiveData<Boolean>()
    val loggedIn = MutableLiveData<Boolean>()
}
