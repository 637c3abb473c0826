/*
 * The admin login of AuthActivity: the admin's email and password go to the server, and the token
 * it answers with is stored as "admin_token" and set as API.AMSAdminToken before the list of apps
 * (PagedDataHolder) is shown. A refused login shows the server's message under the button.
 */
package productdetails

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.galbevio.android.BaseApplication
import app.galbevio.android.R
import app.galbevio.android.databinding.FragmentAdminLoginBinding
import app.galbevio.android.network.API
import app.galbevio.android.network.ApiInterface
import app.galbevio.android.network.Resource
import app.network.repository.AdminRepository
import app.search.AdminViewModel
import common.BaseFragment
import kotlinx.coroutines.launch

class AdminLoginFragment : BaseFragment<AdminViewModel, FragmentAdminLoginBinding, AdminRepository>() {

    override fun createRepository() = AdminRepository(remoteDataSource.buildApi(ApiInterface::class.java))

    override fun getViewModelClass() = AdminViewModel::class.java

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentAdminLoginBinding.inflate(inflater, container, false)

    override fun provideApplication(): Application = requireActivity().application

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.btnLogin.setOnClickListener { login() }
    }

    private fun login() {
        val body = mapOf("email" to binding.etEmail.text.toString().trim(), "password" to binding.etPassword.text.toString())
        val repository = viewModel.repository
        viewLifecycleOwner.lifecycleScope.launch {
            val result = repository.runInBackground { repository.api.performAdminLogin(repository.buildRequestParams(), body) }
            if (result is Resource.Success) {
                val token = (result.value as Map<*, *>)["token"].toString()
                (requireActivity().application as BaseApplication).encryptedSharedPrefs.putString("admin_token", token)
                API.AMSAdminToken = token
                addFragment(PagedDataHolder())
            } else if (result is Resource.Failure) {
                binding.tvError.text = result.errorBody?.message ?: getString(R.string.admin_login_failed)
            }
        }
    }
}
