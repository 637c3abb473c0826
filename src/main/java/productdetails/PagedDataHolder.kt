/*
 * The admin's list of apps, shown by AuthActivity once an admin token is stored. It collects the
 * paged apps of AdminViewModel into the list view (sessionCollectJob). Tapping an app stores
 * that app's client credentials and starts the app again from its launcher; the logout button
 * ends the admin session on the server, and on success the stored token is cleared and the admin
 * login is shown.
 */
package productdetails

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import app.galbevio.android.BaseApplication
import app.galbevio.android.databinding.FragmentMyAppsBinding
import app.galbevio.android.network.API
import app.galbevio.android.network.ApiInterface
import app.galbevio.android.network.Resource
import app.network.repository.AdminRepository
import app.search.AdminLogoutJob
import app.search.AdminViewModel
import com.appmysite.baselibrary.mergeapp.AMSMergeAppListener
import com.appmysite.baselibrary.mergeapp.AMSMergeAppValue
import common.BaseFragment
import kotlinx.coroutines.launch

class PagedDataHolder : BaseFragment<AdminViewModel, FragmentMyAppsBinding, AdminRepository>(),
    AMSMergeAppListener {

    override fun createRepository() = AdminRepository(remoteDataSource.buildApi(ApiInterface::class.java))

    override fun getViewModelClass() = AdminViewModel::class.java

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentMyAppsBinding.inflate(inflater, container, false)

    override fun provideApplication(): Application = requireActivity().application

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.amsMyApp.setListener(this)
        viewModel.logoutResult.observe(viewLifecycleOwner) { result ->
            if (result is Resource.Success) {
                (requireActivity().application as BaseApplication).encryptedSharedPrefs.putString("admin_token", "")
                API.AMSAdminToken = ""
                addFragment(AdminLoginFragment())
            } else if (result is Resource.Failure) {
                Toast.makeText(requireContext(), result.errorBody?.message ?: "Please try again later", Toast.LENGTH_SHORT).show()
            }
        }
        viewLifecycleOwner.lifecycleScope.launch { sessionCollectJob(this@PagedDataHolder) }
    }

    override fun onAppClick(app: AMSMergeAppValue) {
        requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE).edit()
            .putString("client_id", app.clientId).putString("client_secret", app.clientSecret).apply()
        val launcher = requireContext().packageManager.getLaunchIntentForPackage(requireContext().packageName)!!
        startActivity(launcher.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
    }

    override fun onLogout() {
        viewLifecycleOwner.lifecycleScope.launch { AdminLogoutJob(viewModel).run() }
    }
}
