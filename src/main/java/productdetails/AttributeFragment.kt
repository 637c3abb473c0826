/*
 * The offline and error screen. It says that the app cannot reach the store; pulling down reloads
 * the default data when a network is back, and a successful reload stores it and restarts
 * HomeActivity (TaskRunnable 7).
 */
package productdetails

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.config.NetworkUtils
import app.galbevio.android.databinding.FragmentDefaultErrorBinding
import app.galbevio.android.network.ApiData
import app.galbevio.android.network.ApiInterface
import app.galbevio.android.network.ApiInventory
import app.galbevio.android.network.models.defaultData.DefaultData
import app.network.repository.AppInitRepository
import app.search.SplashViewModel
import com.google.gson.Gson
import common.BaseFragment
import common.TaskRunnable

/**
 * Shows the offline screen and recovers from it by fetching the default data again through
 * SplashViewModel. A pull-down refresh starts a fetch only when NetworkUtils.isOnline reports a
 * connection. The observer of viewModel.defaultData then stops the spinner and hands each non-null
 * value to applyDefaultData, which saves it as JSON through ApiData and then runs TaskRunnable
 * with code 7.
 */
class AttributeFragment : BaseFragment<SplashViewModel, FragmentDefaultErrorBinding, AppInitRepository>() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.swipeRefresh.setOnRefreshListener {
            // When offline, the spinner is stopped at once, because no fetch will follow to stop
            // it.
            if (NetworkUtils.isOnline(requireContext())) reloadData() else binding.swipeRefresh.isRefreshing = false
        }
        viewModel.defaultData.observe(viewLifecycleOwner) { data ->
            binding.swipeRefresh.isRefreshing = false
            // A null value only ends the refresh; nothing is stored and no task runs.
            data?.let { applyDefaultData(it) }
        }
    }

    fun reloadData() {
        // The request goes to the v2 base URL's /api/default path, and the result arrives through
        // the defaultData observer.
        viewModel.fetchDefaultData(ApiInventory.DEFAULT_BASE_URL_V2 + "/api/default")
    }

    fun applyDefaultData(defaultData: DefaultData) {
        ApiData.getInstance().setDefaultData(requireContext(), Gson().toJson(defaultData))
        TaskRunnable(this, 7).run()
    }

    override fun provideApplication() = requireActivity().application

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentDefaultErrorBinding.inflate(inflater, container, false)

    override fun createRepository() = AppInitRepository(remoteDataSource.buildApi(ApiInterface::class.java))

    override fun getViewModelClass() = SplashViewModel::class.java
}
