/*
 * Hands the launch over to HomeActivity: keeps the splash look while TaskRunnable 6 starts
 * HomeActivity in a fresh task and closes this activity.
 */
package productdetails

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.galbevio.android.databinding.FragmentSplashBinding
import app.galbevio.android.network.ApiInterface
import app.network.repository.AppInitRepository
import app.search.SplashViewModel
import common.BaseFragment
import common.TaskRunnable

/**
 * A BaseFragment whose overrides supply the application, the splash binding, an AppInitRepository
 * built on the base class's remoteDataSource, and the SplashViewModel class. Its only behaviour of
 * its own is to post TaskRunnable kind 6 once the view exists.
 */
class HomeRedirectFragment : BaseFragment<SplashViewModel, FragmentSplashBinding, AppInitRepository>() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Posted rather than run directly, so the handover waits for the view's message queue and
        // the splash layout gets drawn first.
        view.post(TaskRunnable(this, 6))
    }

    override fun provideApplication() = requireActivity().application

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentSplashBinding.inflate(inflater, container, false)

    override fun createRepository() = AppInitRepository(remoteDataSource.buildApi(ApiInterface::class.java))

    override fun getViewModelClass() = SplashViewModel::class.java
}
