/*
 * An action on a screen of HomeActivity that needs a login: logged out, the login screen opens
 * over that screen and closes back onto it (startsHomeActivity false); once the login has
 * succeeded (loginCompleted true) and the login screen is gone, the action runs on the screen.
 */
package productdetails

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.galbevio.android.ui.activities.HomeActivity
import app.search.ApiViewModel

fun Fragment.openLoginThen(action: () -> Unit) {
    val apiViewModel = ViewModelProvider(requireActivity())[ApiViewModel::class.java]
    apiViewModel.reset()
    val login = LoginFragment().apply { startsHomeActivity = false }
    // Observed for as long as this login lives; posted, so the login has removed itself first.
    apiViewModel.loginCompleted.observe(login) { done -> if (done == true) view?.post(action) }
    (requireActivity() as HomeActivity).addFragment(login, addtoback = true)
}
