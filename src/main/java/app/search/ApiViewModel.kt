/*
 * Activity-scoped state shared between the splash, the login screen and the screens that open the
 * login: events for the splash chain, the action waiting for a login, login results and messages.
 */
package app.search

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.common.ApiHelper

class ApiViewModel : ViewModel() {

    /** One event of the splash chain and its payload. */
    data class EventState(val events: ApiHelper.EventsCallback, val data: Any?)

    val eventCallback = MutableLiveData<EventState>()

    /** Runs after a login that was asked for by another screen. */
    var pendingAction: (() -> Unit)? = null

    val messageState = MutableLiveData<String>()

    val loginCompleted = MutableLiveData<Boolean?>()

    val loading = MutableLiveData<Boolean>()

    /** Set true when the screens that show account data are to be refreshed after a login. */
    val refreshEvent = MutableLiveData<Boolean>()

    /** Loading state of the screen's requests, shown by the web view's progress bar. */
    val isLoading = MutableLiveData<Boolean>()

    private val categories = MutableLiveData<Any?>()

    fun getCategories(): LiveData<Any?> = categories

    /** Stamped (System.nanoTime) when the web auth cookies were renewed after a password change. */
    val lastUpdate = MutableLiveData<Long>()
    val lastUpdated = lastUpdate

    /** Set true when the profile was saved on the server and stored. */
    val profileUpdated = MutableLiveData<Boolean>()

    /** Forgets an earlier login's result and the action it was waiting for, before the login screen opens. */
    fun reset() {
        pendingAction = null
        loginCompleted.value = null
    }
}
