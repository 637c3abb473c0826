/*
 * The form version of the change-password screen: current, new and repeated password fields and
 * a submit button whose checks and request run in ClickDispatcher kind 10 (AccountViewModel's
 * password change, with the login's authorization). AuthCookiesCallback takes the result and
 * renews the web auth cookies; requestAuthCookies ends the flow with the result shown.
 */
package productdetails

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import app.galbevio.android.databinding.FragmentChangePasswordBinding
import app.galbevio.android.network.ApiData
import app.galbevio.android.network.ApiInterface
import app.galbevio.android.network.models.defaultData.DefaultData
import app.galbevio.android.network.models.login.LoginData
import app.network.repository.ProfileRepository
import app.search.ApiViewModel
import app.search.AccountViewModel
import callbacks.ObserverFunctionAdapter
import common.BaseFragment
import listeners.ClickDispatcher

class ChangePasswordFragment : BaseFragment<AccountViewModel, FragmentChangePasswordBinding, ProfileRepository>() {
    lateinit var defaultData: DefaultData
    var loginData: LoginData? = null
    val apiViewModel: ApiViewModel by activityViewModels()
    /** Set once the cookie lookup has been started after a changed password. */
    var authCookiesRequested = false

    fun binding() = binding

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        defaultData = ApiData.getInstance().getDefaultData(requireContext())
        loginData = ApiData.getInstance().getLoginData(requireContext())
        binding.btnSubmit.setOnClickListener(ClickDispatcher(this, 10))
        viewModel.passwordResult.observe(viewLifecycleOwner, ObserverFunctionAdapter(AuthCookiesCallback(this, 0), 8))
        viewModel.authCookiesResult.observe(viewLifecycleOwner, ObserverFunctionAdapter(AuthCookiesCallback(this, 1), 8))
    }

    /** The password is changed: the progress bar goes and the result is shown. */
    fun requestAuthCookies() {
        authCookiesRequested = false
        binding.progressBar.visibility = View.GONE
        if (isAdded) Toast.makeText(requireContext(), "Account details changed successfully", Toast.LENGTH_SHORT).show()
    }

    override fun provideApplication() = requireActivity().application

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentChangePasswordBinding.inflate(inflater, container, false)

    override fun createRepository() = ProfileRepository(remoteDataSource.buildApi(ApiInterface::class.java))

    override fun getViewModelClass() = AccountViewModel::class.java
}
