/*
 * One login request of AppsViewModel: posts the form fields to the endpoint named by key (password,
 * social or OTP login) and hands the outcome to the view model's dataLiveData.
 */
package app.search

import app.network.repository.UserLoginRequest
import java.util.HashMap

class FetchParamsTask(
    private val viewModel: AppsViewModel,
    private val key: String,
    private val params: HashMap<String, String>
) {
    suspend fun run() {
        val repository = viewModel.repository
        viewModel.dataLiveData.value =
            repository.runInBackground { UserLoginRequest(repository, key, HashMap<String, Any>(params)).login() }
    }
}
