/*
 * The edit-profile screen: first and last name, filled from the stored profile. Save runs
 * ClickDispatcher kind 12 (checks, then SearchViewModel.updateUserProfile); a saved profile is
 * stored through ApiData, marked on ApiViewModel.profileUpdated, confirmed in a toast, and the
 * screen closes; a failure shows the server's message.
 */
package productdetails

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import app.galbevio.android.R
import app.galbevio.android.databinding.FragmentEditProfileBinding
import app.galbevio.android.network.ApiData
import app.galbevio.android.network.ApiInterface
import app.galbevio.android.network.Resource
import app.galbevio.android.network.models.defaultData.DefaultData
import app.galbevio.android.network.models.login.LoginData
import app.galbevio.android.ui.activities.HomeActivity
import app.network.repository.ProfileRepository
import app.search.ApiViewModel
import app.search.SearchViewModel
import com.google.gson.Gson
import common.BaseFragment
import listeners.ClickDispatcher

class EditProfileFragment : BaseFragment<SearchViewModel, FragmentEditProfileBinding, ProfileRepository>() {
    lateinit var defaultData: DefaultData
    var loginData: LoginData? = null
    val apiViewModel: ApiViewModel by activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        defaultData = ApiData.getInstance().getDefaultData(requireContext())
        loginData = ApiData.getInstance().getLoginData(requireContext())
        ApiData.getInstance().getUserProfileData(requireContext())?.let {
            binding.etFirstName.setText(it.first_name)
            binding.etLastName.setText(it.last_name)
        }
        binding.btnSubmit.setOnClickListener(ClickDispatcher(this, 12))
        viewModel.profileResult.observe(viewLifecycleOwner) { onProfileSaved(it) }
    }

    private fun onProfileSaved(resource: Resource<Any>) {
        binding.progressBar.visibility = View.GONE
        if (resource is Resource.Success) {
            Toast.makeText(requireContext(), getString(R.string.profile_updated_successfully), Toast.LENGTH_SHORT).show()
            ApiData.getInstance().setUserProfileData(requireContext(), Gson().toJson(resource.value))
            apiViewModel.profileUpdated.value = true
            (requireActivity() as HomeActivity).closeFragment(this)
        } else if (resource is Resource.Failure) {
            Toast.makeText(requireContext(), resource.errorBody?.message.toString(), Toast.LENGTH_SHORT).show()
        }
    }

    override fun provideApplication() = requireActivity().application

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentEditProfileBinding.inflate(inflater, container, false)

    override fun createRepository() = ProfileRepository(remoteDataSource.buildApi(ApiInterface::class.java))

    override fun getViewModelClass() = SearchViewModel::class.java
}
