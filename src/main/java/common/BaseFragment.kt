/*
 * Base class for screens that owns the view binding, a view model, the local database and a
 * network manager, and routes navigation through whichever host activity it is in. onCreate sets
 * up a back-press callback and the data objects. The final onCreateView then inflates the binding
 * and builds the view model, so subclasses supply these through the abstract hooks. The back
 * callback is added again on resume or show and removed on pause, hide or destroy.
 */
package common

import app.common.ApiHelper
import config.Constant
import app.config.NetworkUtils
import app.galbevio.android.base.AppDatabase
import app.galbevio.android.network.API
import app.galbevio.android.network.ApiData
import app.galbevio.android.network.NetworkManager
import app.galbevio.android.network.RemoteDataSource
import app.galbevio.android.ui.activities.AuthActivity
import app.galbevio.android.ui.activities.CheckoutActivity
import app.galbevio.android.ui.activities.HomeActivity
import app.galbevio.android.ui.activities.MainActivity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.appmysite.baselibrary.utils.NetworkViewModel
import com.appmysite.baselibrary.viewFragment.OnSubFragmentVisibleListener
import io.sentry.android.core.SentryLogcatAdapter
import productdetails.AttributeFragment
import productdetails.ChatFragment
import productdetails.RefreshableFragment

abstract class BaseFragment<VM: ViewModel, B: ViewBinding, R: ApiHelper>: Fragment(), OnSubFragmentVisibleListener  {
    lateinit var binding: B
    lateinit var viewModel: VM
    lateinit var database: AppDatabase
    lateinit var networkManager: NetworkManager
    var initialized = false
    /**
     * Created in onCreate and registered with this fragment as lifecycle owner. It is kept so it
     * can be removed and added again as visibility changes.
     */
    private var backPressCallback: OnBackPressedCallback? = null
    val remoteDataSource = RemoteDataSource()
    /**
     * This only works in a HomeActivity. In any other host the cast throws, and the exception is
     * printed and ignored.
     */
    fun setTitleBarLeftButton(leftButton: AMSTitleBar.LeftButtonType, fragment:Fragment){
        try {
            if (isAdded) {
                (requireActivity() as HomeActivity).setLeftButton(leftButton, fragment)
            }
        }catch (e:Exception){
            e.printStackTrace()
        }

    }
    open fun onInit() {
    }

    open fun onReady() {}

    /**
     * The fromBottom argument decides where back goes. If true in a HomeActivity, it calls
     * handleBottomNavBack; if true in another host, it calls finishAffinity. If false, missing, or
     * there are no arguments, returnToHome runs. For example, {fromBottom=false} ends in
     * popFragment(this) only when the host is a HomeActivity.
     */
    protected open fun navigateBack() {
        var fromBottom: Boolean
        try {
            arguments?.let {
                if (it.containsKey("fromBottom")) {
                    fromBottom = it.getBoolean("fromBottom")
                    if (isAdded) {
                        if (fromBottom) {
                            try {
                                if (requireActivity() is HomeActivity) {
                                    (requireActivity() as HomeActivity).handleBottomNavBack()
                                } else {
                                    requireActivity().finishAffinity()
                                }
                            } catch (e: Exception) {
                                requireActivity().finishAffinity()
                            }
                        } else {
                            returnToHome()
                        }
                    }
                } else {
                    returnToHome()
                }
            } ?: run {
                returnToHome()
            }
            // This runs after every branch, even when the fragment is not added, but it is skipped
            // if a branch above throws.
            onBackNavigated()
        }catch (e:Exception){
            e.printStackTrace()
        }

    }

    /** Back as the screen's own callback runs it (BackPressedCallback 0). */
    fun onBack() = navigateBack()

    /** The binding, for callers that name it as a function. */
    @JvmName("bindingValue")
    fun getBinding(): B = binding

    fun requireBinding(): B = binding

    /** The binding, for Java callers that name it by its module-internal getter. */
    @JvmName("getBinding\$app_release")
    internal fun bindingForRelease(): B = binding

    /** The view model, for callers that name it as a function. */
    @JvmName("viewModelValue")
    fun getViewModel(): VM = viewModel

    fun viewModel(): VM = viewModel

    /** The fragment's own view model, for screens that also hold an activity-scoped one. */
    val baseViewModel: VM get() = viewModel

    fun application(): Application = provideApplication()

    fun getApplicationInstance(): Application = provideApplication()

    /**
     * Replaces this fragment in its container with [fragment]; nothing happens once detached.
     */
    fun navigateFragmentToFragment(fragment: Fragment) {
        if (isAdded) {
            parentFragmentManager.beginTransaction().replace(id, fragment).commitAllowingStateLoss()
        }
    }

    private var appLoader: android.widget.ProgressBar? = null

    /** Shows or hides a spinner over the screen while a request of its own runs. */
    protected fun showCustomAppLoader(show: Boolean) {
        val root = view as? ViewGroup ?: return
        val loader = appLoader ?: android.widget.ProgressBar(requireContext()).also { appLoader = it; root.addView(it) }
        loader.visibility = if (show) View.VISIBLE else View.GONE
    }

    protected fun isNetworkConnected(context: Context, fragment: Fragment): Boolean =
        NetworkUtils.isOnline(context)

    protected open fun onBackNavigated() {}
    /**
     * Pops only this fragment, and only when the host is a HomeActivity; in other hosts nothing
     * happens.
     */
    protected fun returnToHome() {
        if (isAdded) {
            // Safe access to activity context
            if (requireActivity() is HomeActivity) {
                (requireActivity() as HomeActivity).popFragment(this@BaseFragment)
            }
        }
    }

    /**
     * The passed context is checked rather than requireActivity, so a null or non-HomeActivity
     * context makes this a no-op.
     */
    protected fun notifyHomeActivity(context : Context?) {
        if (isAdded) {
            if (context is HomeActivity) {
                context.refreshScreen()
            }
        }
    }

    /**
     * Chooses how to add the fragment by host. HomeActivity adds it with back stack, MainActivity
     * runs its own add transaction, AuthActivity shows the fragment, and the launch host
     * (CheckoutActivity) adds it over this fragment with back stack. Any other host is ignored.
     */
    open fun addFragment(fragment: Fragment) {
        try {
            if (isAdded) {
                if (requireActivity() is HomeActivity) {
                    (requireActivity() as HomeActivity).addFragment(fragment, addtoback = true)
                } else if (requireActivity() is MainActivity) {
                    val fragmentManager = (requireActivity() as MainActivity).supportFragmentManager
                    val transaction = fragmentManager.beginTransaction()
                    transaction.add(app.galbevio.android.R.id.fragmentContainerView, fragment)
                    transaction.addToBackStack(null)
                    // Committing after state is saved would throw, so in that case the transaction
                    // is dropped and the fragment is not shown.
                    if (!fragmentManager.isStateSaved) {
                        transaction.commit()
                    }
                } else if (requireActivity() is AuthActivity) {
                    (requireActivity() as AuthActivity).showFragment(fragment)
                } else if (requireActivity() is CheckoutActivity) {
                    parentFragmentManager.beginTransaction().add(id, fragment).addToBackStack(null).commit()
                }
            }
        }catch (e:Exception){
            e.printStackTrace()
        }

    }
    /** Hides the bottom bar when [context] is the HomeActivity (a screen that wants the whole height). */
    protected fun hideBottomNavigation(context: Context?) {
        (context as? HomeActivity)?.setBottomBarVisibility(View.GONE)
    }

    // Helper method to safely refresh home state
    protected fun refreshHomeState(context : Context?) {
        if (isAdded) {
            if (context is HomeActivity) {
                context.refreshHome()
            }
        }
    }

    protected abstract fun createRepository(): R

    protected abstract fun getViewModelClass(): Class<VM>

    protected abstract fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): B

    protected abstract fun provideApplication(): Application

    /**
     * The fragment is recorded in ApiData before the login check, so it is recorded either way.
     * When signed out, a HomeActivity host with guest mode and the build flag both off pushes an
     * AttributeFragment and refreshes home. The result is false in every signed-out case.
     */
    protected fun ensureLoggedIn(context: Context?,fragment : BaseFragment<*,*,*>): Boolean {

        ApiData.getInstance().setLastUsedFragment(fragment)

        if (!NetworkUtils.isLoggedIn(context)) {
            if (requireActivity() is HomeActivity && !Constant.guestModeEnabled && !API.APPETIZE_BUILD) {
                (requireActivity() as HomeActivity).addFragment(
                    AttributeFragment(),
                    addtoback = true
                )
                (requireActivity() as HomeActivity).refreshHome()
            }
            return false
        }
        return true
    }

    /**
     * When signed out, the result is true with guest mode on and false with it off. ensureLoggedIn
     * always runs first, so its side effects happen in both cases.
     */
    protected fun ensureAccess(context: Context?, fragment : BaseFragment<*,*,*>): Boolean {
        val isUserLoggedIn = ensureLoggedIn(context, fragment)
        return isUserLoggedIn || Constant.guestModeEnabled
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callback starts disabled, so back presses pass it by until isEnabled is set true.
        // Once enabled, it delegates to navigateBack.
        backPressCallback = object : OnBackPressedCallback(false) {
            override fun handleOnBackPressed() {
                navigateBack()
            }
        }
        requireActivity().onBackPressedDispatcher.addCallback(this, backPressCallback !!)
        database = AppDatabase.getDatabase(requireContext())
        networkManager = NetworkManager(requireContext())
    }

    /**
     * This is final so subclasses cannot skip the setup. The binding and viewModel lateinit fields
     * are only assigned from here on.
     */
    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = inflateBinding(inflater, container)
        val factory = RepositoryViewModelFactory(
            createRepository(),
            provideApplication()
        )
        // The view model is keyed by this fragment and the getViewModelClass result, so the
        // factory is only used when no instance exists yet.
        viewModel = ViewModelProvider(this, factory)[getViewModelClass()]

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        SentryLogcatAdapter.e("BaseFragment", "${this::class.java.name} -> VIEW CREATED")

        // Safe context access
        if (isAdded) {
            if (requireActivity() is HomeActivity) {
                (requireActivity() as HomeActivity).let { homeActivity ->
                    ViewModelProvider(homeActivity).get(NetworkViewModel::class.java)?.apply {
                        networkConnection?.observe(viewLifecycleOwner, object : Observer<Boolean> {
                            override fun onChanged(value: Boolean) {} })
                    }
                }

                view.post(Runnable {
                })
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Add auto-logging for lifecycle events
        SentryLogcatAdapter.e("BaseFragment", "${this::class.java.name} -> STARTED")
    }

    /**
     * Publishes this class's name in NetworkUtils.currentFragmentName while resumed; onPause
     * clears it to an empty string.
     */
    override fun onResume() {
        super.onResume()
        // Add auto-logging for lifecycle events
        NetworkUtils.currentFragmentName = this@BaseFragment::class.java!!.getName()
        SentryLogcatAdapter.e("BaseFragment", "${this::class.java.name} -> RESUMED")
        // The callback removed in onPause is added back here, because a removed callback no longer
        // receives back presses.
        if (isAdded) {
            backPressCallback?.let {
                requireActivity().onBackPressedDispatcher.addCallback(this, it)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Add auto-logging for lifecycle events
        NetworkUtils.currentFragmentName = ""
        SentryLogcatAdapter.e("BaseFragment", "${this::class.java.name} -> PAUSED")
        backPressCallback?.remove()
    }

    override fun onStop() {
        super.onStop()
        // Add auto-logging for lifecycle events
        SentryLogcatAdapter.e("BaseFragment", "${this::class.java.name} -> STOPPED")
    }

    /**
     * A ChatFragment in a HomeActivity sets the bottom bar to a different visibility value, while
     * any other fragment shows it. A RefreshableFragment also calls refreshScreen. requireActivity
     * throws if the fragment is detached at that moment.
     */
    override fun onVisibleAgain() {
        Log.d(this::class.java.name, "Visible-------------------------------")

        if (this@BaseFragment is ChatFragment && requireActivity() is HomeActivity){
            (requireActivity() as HomeActivity).setBottomBarVisibility(8)

        }else {
            if (requireActivity() is HomeActivity) {
                (requireActivity() as HomeActivity).setBottomBarVisibility(View.VISIBLE)
            }
        }
        if (this@BaseFragment is RefreshableFragment) {
            if (requireActivity() is HomeActivity) {
                (requireActivity() as HomeActivity).refreshScreen()
            }
        }


    }
    final override fun onDestroy() {
        super.onDestroy()
        // Add auto-logging for lifecycle events
        SentryLogcatAdapter.e("BaseFragment", "${this::class.java.name} -> DESTROYED")
        backPressCallback?.remove()
    }
    /**
     * A hidden fragment stays resumed, so its callback is removed on hide and added back on show
     * to match onPause and onResume.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            backPressCallback?.let {
                requireActivity().onBackPressedDispatcher.addCallback(this, it)
            }
        } else {
            backPressCallback?.remove()
        }
    }

    override fun onDetach() {
        super.onDetach()
        SentryLogcatAdapter.e("BaseFragment", "${this::class.java.name} -> DETACHED")
    }

}
