/*
 * Profile state shared by the screens of one activity: whether the checkout offers a login option
 * to a logged-out user (set by the checkout form).
 */
package app.search

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class ProfileViewModel : ViewModel() {
    val showLoginOption = MutableLiveData<Boolean>()
}
