/*
 * One login request of LoginViewModel: posts the form fields to the endpoint at url (password,
 * social or OTP login) and hands the outcome to the view model's loginResource.
 */
package app.search

import app.network.repository.UserLoginRequest
import java.util.HashMap

class LoginRequestTask(
    private val viewModel: LoginViewModel,
    private val url: String,
    private val params: HashMap<String, String>
) {
    suspend fun run() {
        val repository = viewModel.repository
        viewModel.loginResource.value =
            repository.runInBackground { UserLoginRequest(repository, url, HashMap<String, Any>(params)).login() }
    }
}
