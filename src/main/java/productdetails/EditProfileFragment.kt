/*
 * The edit-profile screen: first and last name, filled from the stored profile. Save runs
 * ClickDispatcher kind 12 (checks, then AccountViewModel.updateUserProfile); the result runs
 * androidx.room.d kind 27: a saved profile is stored through ApiData, marked on
 * ApiViewModel.profileUpdated, confirmed in a toast, and the screen closes; a failure shows the
 * server's message.
 */
package productdetails

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import app.galbevio.android.databinding.FragmentEditProfileBinding
import app.galbevio.android.network.ApiData
import app.galbevio.android.network.ApiInterface
import app.galbevio.android.network.models.defaultData.DefaultData
import app.galbevio.android.network.models.login.LoginData
import app.network.repository.ProfileRepository
import app.search.ApiViewModel
import app.search.AccountViewModel
import common.BaseFragment
import listeners.ClickDispatcher

class EditProfileFragment : BaseFragment<AccountViewModel, FragmentEditProfileBinding, ProfileRepository>() {
    lateinit var defaultData: DefaultData
    var loginData: LoginData? = null
    val apiViewModel = activityViewModels<ApiViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        defaultData = ApiData.getInstance().getDefaultData(requireContext())
        loginData = ApiData.getInstance().getLoginData(requireContext())
        ApiData.getInstance().getUserProfileData(requireContext())?.let {
            binding.etFirstName.setText(it.first_name)
            binding.etLastName.setText(it.last_name)
        }
        binding.btnSubmit.setOnClickListener(ClickDispatcher(this, 12))
        val onResult = androidx.room.d(this, 27)
        viewModel.profileResult.observe(viewLifecycleOwner) { onResult.invoke(it) }
    }

    override fun provideApplication() = requireActivity().application

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentEditProfileBinding.inflate(inflater, container, false)

    override fun createRepository() = ProfileRepository(remoteDataSource.buildApi(ApiInterface::class.java))

    override fun getViewModelClass() = AccountViewModel::class.java
}
